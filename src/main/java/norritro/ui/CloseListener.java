/*
 * Action listener that disposes the dialog it was built with whenever any action event reaches it.
 */
package norritro.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
  private final Dialog dialog;

  public void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
  }

  CloseListener(Dialog dialog)
  {
    this.dialog = dialog;
  }
}
