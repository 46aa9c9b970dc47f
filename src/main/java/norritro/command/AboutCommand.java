/*
 * Shows an About dialog titled with the client's title, with a banner panel and a fixed 300 by 100
 * size.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.ui.DrawUtils;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutCommand extends Command {

    // Shows the banner with the client's title and subtitle.
    @Override
    public void execute(Object source, String serverId, ChatGroup cg, String cmdText) {
        final PaintDialog dialog = new PaintDialog(DrawUtils.getFrame());
        dialog.setTitle(session.getClient().getTitle());
        dialog.add(new BannerPanel(this), BorderLayout.CENTER);
        // An AWT dialog does not close on its window's close button by itself, so this listener
        // disposes it.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialog.dispose();
            }
        });
        DrawUtils.positionWindow(null, dialog);
        dialog.setSize(300, 100);
        dialog.setVisible(true);
    }

    @Override
    public String getCommandName() {
        return "about";
    }

    public AboutCommand(MainWindow host) {
        super(host);
    }
}
