/*
 * Opens a popup menu for a help topic, anchored just below the component that issued the command.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

public class HelpCommand extends Command {

    @Override
    public void execute(Object source, String serverId, ChatGroup cg, String cmdText) {
        int i = cmdText.indexOf(' ');
        // A bare command name with no argument shows nothing; any other single word is used as the
        // topic unchanged.
        if (i == -1) {
            if (commandName.toLowerCase().equals(cmdText.toLowerCase())) {
                return;
            }
        } else {
            // Keeps everything after the first space, trimmed, as the topic.
            cmdText = cmdText.substring(i + 1).trim();
        }
        // The source must be an AWT component; the menu's origin (0, height) is its bottom-left
        // corner.
        Component component = (Component) source;
        Dimension size = component.getSize();
        norritro.chat.BasePanel.buildPopupMenu(session, component, cmdText, serverId, cg, new Point(0, size.height));
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    public HelpCommand(MainWindow host) {
        super(host);
    }

    private static char[] toXorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 17;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            chars[i] ^= i % 5 == 0 ? 32 : i % 5 == 1 ? 81 : i % 5 == 2 ? 4 : i % 5 == 3 ? 33 : 17;
        }
        return new String(chars).intern();
    }

    private static String commandName = xorDecode(toXorChars(""));

}
