/*
 * Handles a panel-control command: the word after the command name selects scroll up, scroll down,
 * clear or close. The action is applied to the window's active panel if that panel is a game or
 * chat view; any other panel, or an unmatched word, does nothing.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;

import java.util.StringTokenizer;

public class ControlCommand extends Command {

    @Override
    public void execute(Object source, String serverId, ChatGroup cg, String cmdText) {
        StringTokenizer tok = new StringTokenizer(cmdText);
        // The first token is the command name itself and is skipped.
        tok.nextToken();
        // Null when no second word is given; equalsIgnoreCase(null) is false, so no branch
        // matches.
        String command = tok.hasMoreTokens() ? tok.nextToken() : null;
        norritro.chat.BasePanel pane = session.getActivePanel();
        if (pane instanceof norritro.chat.GameView) {
            norritro.chat.GameView game = (norritro.chat.GameView) pane;
            // labels index 2 clears, 3 closes, 0 scrolls up and 1 scrolls down, the same in both
            // panel kinds.
            if (labels[2].equalsIgnoreCase(command)) {
                game.clear();
                return;
            }
            if (labels[3].equalsIgnoreCase(command)) {
                game.close();
                return;
            }
            if (labels[0].equalsIgnoreCase(command)) {
                game.scrollUp();
                return;
            }
            if (labels[1].equalsIgnoreCase(command)) {
                game.scrollDown();
                return;
            }
        } else if (pane instanceof norritro.chat.ChatView) {
            norritro.chat.ChatView cv = (norritro.chat.ChatView) pane;
            if (labels[2].equalsIgnoreCase(command)) {
                cv.clear();
                return;
            }
            if (labels[3].equalsIgnoreCase(command)) {
                cv.close();
                return;
            }
            if (labels[0].equalsIgnoreCase(command)) {
                cv.scrollUp();
                return;
            }
            if (labels[1].equalsIgnoreCase(command)) {
                cv.scrollDown();
            }
        }
    }

    @Override
    public String getCommandName() {
        // The fifth label serves as the command name.
        return labels[4];
    }

    public ControlCommand(MainWindow host) {
        super(host);
    }

    private static char[] toXorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 60;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            // Every character is XORed with a key picked by its index modulo 5, after toXorChars
            // has XORed a lone character once more; the result is interned.
            chars[i] ^= i % 5 == 0 ? 24 : i % 5 == 1 ? 109 : i % 5 == 2 ? 72 : i % 5 == 3 ? 89 : 60;
        }
        return new String(chars).intern();
    }

    private static String labels[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

}
