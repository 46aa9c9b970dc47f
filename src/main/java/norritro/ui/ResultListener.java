/*
 * Sets the owning OptionDialog's result to 1 and disposes the dialog on any action; showFields
 * treats any nonzero result as a cancel.
 */
package norritro.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResultListener implements ActionListener
{
  private final Dialog dialog;
  private final OptionDialog owner;

  public void actionPerformed(ActionEvent event)
  {
    OptionDialog.setResult(owner, 1);
    dialog.dispose();
  }

  ResultListener(Dialog dialog, OptionDialog owner)
  {
    this.dialog = dialog;
    this.owner = owner;
  }
}
