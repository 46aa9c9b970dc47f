package norritro.command;

import norritro.MainWindow;
import norritro.chat.BasePanel;
import norritro.model.ChatGroup;

import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SubmitAction implements ActionListener {

    // Enter in the input: its line, spaces trimmed and control codes kept, is executed and the input cleared.
    @Override
    public void actionPerformed(ActionEvent e) {
        String line = ((TextComponent) e.getSource()).getText().replaceAll("^ +| +$", "");
        session.clearInput();
        execute(line);
    }

    // A "/" line runs as a command; other text goes to the active room or user and is shown there.
    public void execute(String line) {
        BasePanel panel = session.getActivePanel();
        if (line.startsWith("/")) {
            String title = panel == null ? null : panel.getTitle();
            session.runCommand(panel, title, new ChatGroup(title), line.substring(1));
            return;
        }
        if (line.length() == 0 || panel == null || !panel.isEditable()) {
            return;
        }
        session.getConnection().send(panel.getTitle(), line);
        panel.showMessage(new StringBuffer("<").append(panel.getUserName()).append("> ").append(line).toString());
    }

    public SubmitAction(MainWindow host) {
        session = host;
    }

    private MainWindow session;
}
