/*
 * Action listener that appends the firing event's action command to a shared StringBuffer and then
 * disposes the dialog, so the caller can read which command closed it.
 */
package norritro.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommandCapture implements ActionListener {
  private final Dialog dialog;
  private final StringBuffer buffer;

  public void actionPerformed(ActionEvent event) {
    buffer.append(event.getActionCommand());
    dialog.dispose();
  }

  CommandCapture(Dialog dialog, StringBuffer buffer) {
    this.dialog = dialog;
    this.buffer = buffer;
  }
}
