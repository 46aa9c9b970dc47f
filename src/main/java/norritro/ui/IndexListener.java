/*
 * Parses the clicked button's action command as an int and stores it as the owning OptionDialog's
 * result, then disposes the dialog; a non-numeric command prints a stack trace and leaves the
 * result unchanged.
 */
package norritro.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IndexListener implements ActionListener
{
  private final Dialog dialog;
  private final OptionDialog owner;

  public void actionPerformed(ActionEvent event)
  {
    try {
      OptionDialog.setResult(owner, Integer.parseInt(event.getActionCommand()));
    }
    catch(NumberFormatException e) {
      e.printStackTrace();
    }
    dialog.dispose();
  }

  IndexListener(Dialog dialog, OptionDialog owner)
  {
    this.dialog = dialog;
    this.owner = owner;
  }
}
