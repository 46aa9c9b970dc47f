/*
 * Builds a one-row strip of ten text buttons and maps each button label to a status text. A static
 * initializer fills two Hashtables, label to command and command to label, from the same string
 * table that initButtons uses for the labels, so every button added has an entry. A click looks
 * its label up, writes the matching text into the owning window's status line and then detaches
 * the toolbar from its parent.
 */
package norritro.toolbar;

import norritro.MainWindow;
import norritro.ui.BufferedPanel;
import norritro.view.ChatButton;
import norritro.view.MenuPanel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class ActionToolbar extends MenuPanel implements ActionListener {
    /**
     * Shared by all instances and filled once in the static block. A label registered twice keeps
     * only the later command here, while the reverse table keeps both commands; Hashtable rejects
     * null keys and values, so register must never receive null.
     */
    public static Hashtable labelToCommand = new Hashtable();
    public static Hashtable commandToLabel = new Hashtable();
    private MainWindow owner;
    /**
     * Static initializers run in source order, so this array and both tables exist before the
     * static block below calls register. Each entry comes from the XOR routines further down.
     */
    private static String[] strings = new String[]{
        ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars("")), ActionToolbar.decodeString(ActionToolbar.toXorChars(""))
    };

    private static void register(String label, String command) {
        labelToCommand.put(label, command);
        commandToLabel.put(command, label);
    }

    public ActionToolbar(MainWindow mainWindow) {
        owner = mainWindow;
    }

    /**
     * The buttons go in a fixed order that differs from the array order. FlowLayout keeps
     * insertion order, so this sequence is the left-to-right order on screen, with no horizontal
     * gap and a vertical gap of 3.
     */
    protected void initButtons() {
        int flags = ToolbarModelBuilder.flags;
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 3));
        this.addButton(strings[3]);
        this.addButton(strings[9]);
        this.addButton(strings[8]);
        this.addButton(strings[6]);
        this.addButton(strings[4]);
        this.addButton(strings[0]);
        this.addButton(strings[7]);
        this.addButton(strings[2]);
        this.addButton(strings[5]);
        this.addButton(strings[1]);
        // When a buffered panel reports busy, the shared ToolbarModelBuilder.flags counter is
        // bumped; the other toolbar classes read it to let their first loop pass run regardless of
        // the bound.
        if (BufferedPanel.busy) {
            ToolbarModelBuilder.flags = ++flags;
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        String label = actionEvent.getActionCommand();
        // A label with no entry, including an action command from an unregistered source, yields
        // null and the event is ignored.
        String command = (String) labelToCommand.get(label);
        if (command == null) {
            return;
        }
        showStatus(command);
    }

    protected void addButton(String label) {
        // The label doubles as the action command, which is the key actionPerformed looks up.
        ChatButton chatButton = this.createButton(label, null, label);
        chatButton.addActionListener(this);
        add(chatButton);
    }

    protected void showStatus(String command) {
        // Pads the text with one space on each side before handing it to the window, then removes
        // this toolbar, so after one handled click it is no longer shown here.
        owner.setStatus(new StringBuffer(" ").append(command).append(" ").toString());
        this.removeFromParent();
    }

    /**
     * Only a one-character string gets an extra XOR with 99 before the positional key is applied;
     * longer strings pass through unchanged. toCharArray returns a new array, so the in-place
     * change never touches the literal.
     */
    private static char[] toXorChars(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;

            arrc2[0] = (char) ((int) arrc2[0] ^ 99);
        }
        return arrc;

    }

    // decodes an obfuscated string constant with a repeating five-value key
    private static String decodeString(char[] arrc) {
        char[] arrc2 = arrc;
        for (int i = 0, n = arrc2.length; i < n; ++i) {
            char[] arrc3 = arrc2;
            int n2 = i;
            int key;
            // The key is picked by position modulo 5: index 7 gives 7 % 5 = 2 and selects 56, and
            // index 10 wraps back to 32. Interning lets equal results share one String instance.
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 99;
                    break;
            }
            arrc3[n2] = (char) ((int) arrc3[n2] ^ key);
        }
        return new String(arrc2).intern();

    }

    static {
        // Runs after the strings array is built; each label is paired with its own command, one
        // register call for each button that initButtons adds.
        ActionToolbar.register(strings[3], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[9], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[8], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[6], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[4], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[0], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[7], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[2], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[5], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
        ActionToolbar.register(strings[1], ActionToolbar.decodeString(ActionToolbar.toXorChars("")));
    }
}
