package norritro.ui;

import norritro.view.ChatButton;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * <p>
 * A collection of utility functions for creating dialogs for various
 * user input tasks.
 */

public class OptionDialog {
  private int result;
  private static String labels[] = {
      decryptString(xorChars("")),
      decryptString(xorChars("")),
      decryptString(xorChars("")),
      decryptString(xorChars("")),
      decryptString(xorChars("")),
      decryptString(xorChars("")),
      decryptString(xorChars(""))
  };

  private void setResult(int result) {
    this.result = result;
  }

  private int getResult() {
    return result;
  }

  private OptionDialog(int result) {
    this.result = result;
  }

  // Create a consistent label
  private static Component createLabelPanel(String label) {
    return createLabelPanel(label, 30);
  }

  private static Component createLabelPanel(String label,
                                            int width) {
    Panel panel = new Panel();
    panel.setLayout(new BorderLayout());
    panel.add(new BufferedPanel(width, 0), labels[1]);
    panel.add(new Label(label, Label.LEFT), labels[0]);
    return panel;
  }

  private static ChatButton createButton(String label) {
    ChatButton button = new ChatButton(label);
    button.setDefaultButton(true);
    button.setAlignment(0);
    return button;
  }

  static void setResult(OptionDialog owner, int value) {
    owner.setResult(value);
  }

  /**
   * Shows an option dialog with the specified labels
   *
   * @param owner     the owner for this dialog.
   * @param message   the message of this dialog.
   * @param title     the title of this dialog.
   * @param options   the button labels for this dialog
   * @param preselect The preselected item
   */

  public static int showChoice(Component owner,
                               String message, String title, String options[],
                               String preselect) {
    boolean flag = GuiUtils.flag;
    Dialog dialog = DrawUtils.dialogFor(owner);
    dialog.setModal(true);
    dialog.setTitle(title);
    StringBuffer chosen = new StringBuffer();
    CommandCapture listener = new CommandCapture(dialog, chosen);
    BufferedPanel panel = new BufferedPanel(
        new FlowLayout(FlowLayout.RIGHT));

    for (int i = 0; ; i++) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag) && i >= options.length) {
        break;
      }

      String option = options[i];
      ChatButton button = createButton(option);
      button.addActionListener(listener);
      button.setActionCommand(option);
      panel.add(button);
    }

    dialog.setLayout(new BorderLayout());
    dialog.add(createLabelPanel(message), labels[0]);
    dialog.add(panel, labels[4]);
    dialog.addWindowListener(new InitialFocusAdapter(panel,
        preselect));
    centerAndShow(dialog, owner);

    int index = -1;
    int count = panel.getComponentCount();
    String selected = chosen.toString();

    for (int i = 0; ; i++) {
      if ((i > 0 || !flag) && i >= count) {
        break;
      }

      if (((ChatButton) panel.getComponent(i))
          .getActionCommand().equals(selected)) {
        index = i;
        if (!flag) {
          break;
        }
      }
    }

    if (BufferedPanel.busy) {
      GuiUtils.flag = !flag;
    }

    return index;
  }

  /**
   * Prompts for a value in a single field dialog with the message
   * field and the default title.
   *
   * @param window the window that owns this dialog.
   * @param prompt the message for the prompt dialog.
   * @return the string entered.
   */

  public static String showPrompt(Component window, String prompt) {
    return showPrompt(window, prompt, labels[2]);
  }

  /**
   * Prompts for a value in a single field dialog with the message
   * field and the specified title.
   *
   * @param window the window that owns this dialog.
   * @param prompt the message for the prompt dialog.
   * @param title  the title for the dialog
   * @return the string entered.
   */

  public static String showPrompt(Component window, String prompt,
                                  String title) {
    String labels[] = new String[1];
    labels[0] = prompt;
    String returns[];
    int required[] = new int[1];

    returns = showFields(window, null, title, labels, required);

    if (returns == null) {
      return null;
    } else {
      return returns[0];
    }
  }

  /**
   * Displays a dialog prompting for values based on the field labels
   * specified.
   *
   * @param window the component that owns this dialog.
   * @param fields the labels for the fields.
   * @param title  the dialog title.
   * @param required the indices of the fields that must not be left empty.
   * @return the values entered by the user or null if canceled.
   */

  public static String[] showFields(Component window,
                                    String message, String title, String fields[],
                                    int required[]) {
    return showFields(window, message, title, fields, required, 10);
  }

  /**
   * Displays a dialog prompting for values based on the field labels
   * specified and the width of the fields specified
   *
   * @param window the component that owns this dialog.
   * @param fields the labels for the fields.
   * @param title  the dialog title.
   * @param required the indices of the fields that must not be left empty.
   * @param width  the number of columns of each field.
   * @return the values entered by the user or null if canceled.
   */

  public static String[] showFields(Component window,
                                    String message, String title, String fields[],
                                    int required[], int width) {
    boolean flag = GuiUtils.flag;
    TextField textFields[] = new TextField[fields.length];

    Dialog dialog = DrawUtils.dialogFor(window);
    dialog.setTitle(title);
    dialog.setModal(true);

    ChatButton acceptButton = createButton(labels[3]);
    ChatButton cancelButton = createButton(labels[5]);

    OptionDialog holder = new OptionDialog(-1);
    FieldsListener listener = new FieldsListener(dialog,
        textFields,
        fields,
        required, holder);

    if (flag) {
      BufferedPanel.busy = !BufferedPanel.busy;
    }

    for (int i = 0; ; i++) {
      if ((i > 0 || !flag) && i >= textFields.length) {
        break;
      }

      textFields[i] = new TextField(width);
      if (fields[i].startsWith("")) {
        textFields[i].setEchoChar('*');
      }

      textFields[i].addActionListener(listener);
    }

    acceptButton.addActionListener(listener);
    cancelButton.addActionListener(new ResultListener(dialog,
        holder));

    Component buttons[] = new Component[2];
    buttons[0] = acceptButton;
    buttons[1] = cancelButton;
    BufferedPanel outer = createButtonRow(buttons);
    BufferedPanel inner = new BufferedPanel(new BorderLayout(
        0, 0));
    BufferedPanel fieldPanel = new BufferedPanel(new GridBagLayout());
    fieldPanel = DrawUtils.buildFieldGrid(fieldPanel,
        fields,
        textFields);
    inner.add(fieldPanel, labels[6]);

    dialog.setLayout(new BorderLayout());
    dialog.add(inner, labels[0]);
    dialog.add(outer, labels[4]);
    if (message != null) {
      dialog.add(createLabelPanel(message, 3),
          labels[6]);
    }

    centerAndShow(dialog, window);

    if (holder.getResult() != 0) {
      return null;
    }
    String[] returns = new String[textFields.length];
    for (int i = 0; ; i++) {
      if ((i > 0 || !flag) && i >= returns.length) {
        break;
      }

      returns[i] = textFields[i].getText();
    }

    return returns;
  }

  /**
   * Shows a simple message dialog with the provided message and title.
   *
   * @param window  the component that owns this dialog.
   * @param message the message of this dialog.
   */

  public static void showMessage(Component window, String message) {
    showMessage(window,
        message,
        labels[2]);
  }

  /**
   * Shows a simple message dialog with the provided message and title.
   *
   * @param window  the component that owns this dialog.
   * @param message the message of this dialog.
   * @param title   the dialogs title.
   */

  public static void showMessage(Component window,
                                 String message, String title) {
    Dialog dialog = DrawUtils.dialogFor(window);
    dialog.setModal(true);
    dialog.setTitle(title);

    ChatButton okButton = createButton(labels[3]);
    okButton.addActionListener(new CloseListener(dialog));

    Component buttons[] = new Component[1];
    buttons[0] = okButton;
    BufferedPanel panel = createButtonRow(buttons);

    dialog.setLayout(new BorderLayout());
    dialog.add(createLabelPanel(message), labels[0]);
    dialog.add(panel, labels[4]);

    centerAndShow(dialog, window);
  }

  /**
   * Shows a custom choice given an array of options.
   *
   * @param window     the component that owns this dialog.
   * @param label      the label to display with the choice.
   * @param title      the title of this dialog.
   * @param optionList the options for this dialog
   */

  public static int showCustomChoice(Component window, Component label,
                                     String title, String optionList[]) {
    boolean flag = GuiUtils.flag;

    Dialog dialog = DrawUtils.dialogFor(window);
    dialog.setTitle(title);
    dialog.setModal(true);

    OptionDialog holder = new OptionDialog(-1);
    IndexListener listener = new IndexListener(dialog,
        holder);

    BufferedPanel panel = new BufferedPanel(new FlowLayout());
    for (int i = 0; ; i++) {
      if ((i > 0 || !flag) && i >= optionList.length) {
        break;
      }

      ChatButton button = createButton(optionList[i]);
      button.setActionCommand(String.valueOf(i));
      button.addActionListener(listener);
      panel.add(button);
    }

    dialog.setLayout(new BorderLayout());
    dialog.add(label, labels[0]);
    dialog.add(panel, labels[4]);

    centerAndShow(dialog, window);
    return holder.getResult();
  }

  // Resizes the dialog to fit the title if necessary and centers it on
  // the specified component.
  private static void centerAndShow(Dialog dialog, Component component) {
    dialog.pack();
    Dimension size = dialog.getSize();
    int newWidth = (int) (GuiUtils.stringWidth(dialog
        .getTitle(), dialog) * 1.2);
    size.width = newWidth >= size.width ? newWidth
        : size.width;
    dialog.setSize(size.width + 20, size.height + 20);
    dialog.setLocation(GuiUtils.centerPoint(
        GuiUtils.rootOf(component), dialog.getSize()));
    dialog.setVisible(true);
  }

  private static BufferedPanel createButtonRow(Component components[]) {
    boolean flag = GuiUtils.flag;
    BufferedPanel panel = new BufferedPanel(new FlowLayout(FlowLayout.RIGHT));

    for (int i = 0; ; i++) {
      if ((i > 0 || !flag) && i >= components.length) {
        break;
      }

      panel.add(components[i]);
    }

    return panel;
  }

  private static char[] xorChars(String input) {
    char[] chars = input.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x60;
    return chars;
  }

  private static String decryptString(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= 16;
          break;
        case 1:
          chars[i] ^= 41;
          break;
        case 2:
          chars[i] ^= 124;
          break;
        case 3:
          chars[i] ^= 115;
          break;
        default:
          chars[i] ^= 96;
          break;
      }
    }
    return new String(chars).intern();
  }
}
