/*
 * Reconnects the client in the background: execute posts a status message and starts a
 * CancellableThread running this object. Its run asks the client to reconnect only while the
 * connection reports itself not connected.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.ui.CancellableThread;

public class ReconnectCommand extends Command implements Runnable {

    @Override
    public void execute(Object source, String serverId, ChatGroup cg, String cmdText) {
        session.showStatus(labels[1]);
        new CancellableThread(this).start();
    }

    @Override
    public void run() {
        // Checked on the worker thread, so a connection restored after the status message was
        // shown is left as it is.
        if (session.getConnection().isConnected()) {
            return;
        } else {
            session.getClient().reconnect();
            return;
        }
    }

    @Override
    public String getCommandName() {
        // labels[0] is the command name; labels[1] is the status text.
        return labels[0];
    }

    public ReconnectCommand(MainWindow host) {
        super(host);
    }

    private static char[] toXorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 45;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            chars[i] ^= i % 5 == 0 ? 20 : i % 5 == 1 ? 103 : i % 5 == 2 ? 49 : i % 5 == 3 ? 58 : 45;
        }
        return new String(chars).intern();
    }

    private static String labels[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

}
