/*
 * Sends a private message: it parses a target and a tag from the command and finds a panel to
 * validate them. It then prompts for the message text and sends it over the connection to the
 * target.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.ui.OptionDialog;

import java.util.StringTokenizer;

public class WhisperCommand extends Command {

    @Override
    public void execute(Object source, String serverId, ChatGroup cg, String cmdText) {
        boolean silent = Command.silent;

        StringTokenizer tok = new StringTokenizer(cmdText);
        // Needs the command word, a target and a tag; extra words are ignored, so 'cmd bob x y'
        // uses to=bob and tag=x.
        if (tok.countTokens() < 3) {
            return;
        }
        tok.nextToken();
        String to = tok.nextToken();
        String tag = tok.nextToken();

        // Looks up the group's panel first, then the server's; the group must be non-null, since
        // its name is read here and in the error text.
        norritro.chat.BasePanel pane = session.findPanel(cg.getName());

        if (pane == null) {
            pane = session.findPanel(serverId);
            if (pane == null) {
                OptionDialog.showMessage(session, new StringBuffer(labels[0]).append(cg.getName()).append(labels[3]).toString());
                return;
            }
        }
        // A non-null result from format is an error message and stops the send.
        String errMsg = pane.format(tag, to);
        if (errMsg != null) {
            OptionDialog.showMessage(session, errMsg);
            return;
        }

        String message = OptionDialog.showPrompt(session, labels[4]);
        // A cancelled prompt sends nothing.
        if (message == null) {
            return;
        }
        session.getConnection().send(to, new StringBuffer(labels[2]).append(tag).append(labels[1]).append(message).toString());
        if (norritro.ui.BufferedPanel.busy) {
            // Sets the shared flag to the opposite of its value when execute began, which changes
            // how later macros expand.
            Command.silent = !silent;
        }
    }

    @Override
    public String getCommandName() {
        return labels[5];
    }

    public WhisperCommand(MainWindow host) {
        super(host);
    }

    private static char[] toXorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 5;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            chars[i] ^= i % 5 == 0 ? 78 : i % 5 == 1 ? 40 : i % 5 == 2 ? 48 : i % 5 == 3 ? 107 : 5;
        }
        return new String(chars).intern();
    }

    private static String labels[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
        xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

}
