package norritro.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IndexListener implements ActionListener
{
  private final Dialog dialog;
  private final OptionDialog owner;

  public void actionPerformed(ActionEvent actionevent)
  {
    try {
      OptionDialog.setResult(owner, Integer.parseInt(actionevent.getActionCommand()));
    }
    catch(NumberFormatException numberformatexception) {
      numberformatexception.printStackTrace();
    }
    dialog.dispose();
  }

  IndexListener(Dialog dialog, OptionDialog optiondialog)
  {
    this.dialog = dialog;
    owner = optiondialog;
  }
}
