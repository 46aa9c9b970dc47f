/*
 * Validates a form of text fields on submit, checking in order each field whose position is listed
 * in indices. For the first field that is empty or only whitespace, it shows a message made of
 * that field's name plus a fixed suffix, focuses the field and stops. Only when every listed field
 * has text does it record result 0 on the owning OptionDialog and dispose the dialog.
 */
package norritro.ui;

import java.awt.Dialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FieldsListener implements ActionListener
{
  private final OptionDialog owner;
  /**
   * Computed once at class load by passing a literal through xorChars and then decryptString
   * below.
   */
  private static String suffix = decryptString(xorChars(""));
  private final String names[];
  private final Dialog dialog;
  private final TextField fields[];
  private final int indices[];

  public void actionPerformed(ActionEvent event)
  {
    boolean flag = GuiUtils.flag;
    int i = 0;
    while (true) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag) && i >= indices.length) {
        break;
      }
      TextField field =
          fields[indices[i]];
      String text = field.getText();
      // A null text counts as empty, and trim makes a field holding only spaces fail as well.
      if (text == null ||
          text.trim().length() == 0) {
        OptionDialog.showMessage(dialog,
            (new StringBuffer()).append(
                names[indices[i]])
                .append(suffix)
                .toString());
        field.requestFocus();
        return;
      }
      i++;
    }
    OptionDialog.setResult(owner, 0);
    dialog.dispose();
  }

  FieldsListener(Dialog dialog, TextField fields[], String names[],
                 int indices[], OptionDialog owner)
  {
    this.dialog = dialog;
    this.fields = fields;
    this.names = names;
    this.indices = indices;
    this.owner = owner;
  }

  /**
   * Changes the character only when the input has length exactly one; any other input comes back
   * unchanged as an array.
   */
  private static char[] xorChars(String input) {
    char[] chars = input.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x66;
    return chars;
  }

  /**
   * XORs each character in place with one of five keys chosen by its position modulo 5, then
   * interns the resulting string.
   */
  private static String decryptString(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= 86;
          break;
        case 1:
          chars[i] ^= 67;
          break;
        case 2:
          chars[i] ^= 23;
          break;
        case 3:
          chars[i] ^= 56;
          break;
        default:
          chars[i] ^= 102;
          break;
      }
    }
    return new String(chars).intern();
  }
}
