/*
 * Base for chat commands: each gets the main window at construction and handles execute calls for
 * its name.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;

public abstract class Command {

    public abstract void execute(Object source, String serverId, ChatGroup group, String text);

    public abstract String getCommandName();

    public Command(MainWindow host) {
        session = host;
    }

    protected MainWindow session;
    /**
     * One flag shared by every command and by MacroListener.
     */
    public static boolean silent;
}
