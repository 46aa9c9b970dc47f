/*
 * Expands a macro template when an action fires and runs the result as one or more commands
 * through the main window. actionPerformed walks the template a character at a time, substituting
 * the nick, the user's name or text typed into a prompt. It cuts the output at each '|' into
 * separate commands, which dispatch trims and hands to runCommand. readQuoted supplies the prompt
 * text. The expansion rules below describe the path taken when the shared Command.silent flag is
 * false.
 */
package norritro.command;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.ui.OptionDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class MacroListener implements ActionListener {

    // Expands the template ("# " -> nick, "$$1" -> user name, "$$?=\"text\"" -> prompted input)
    // and runs each '|'-separated part as a command.
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean silent = Command.silent;
        int templateLength = template.length();
        norritro.ui.CharBuffer buffer = new norritro.ui.CharBuffer();
        int index = 0;
        // With silent false, the loop alternates between a bounds-check pass and a pass that
        // consumes one token of the template.
        boolean needsProcessing = silent ? false : true;

        while (true) {

            if (needsProcessing) {
                if (index >= templateLength) {
                    break;
                }
                needsProcessing = false;
                continue;
            }
            char currentChar = template.charAt(index);
            step: {
                if (currentChar == '#') {
                    // A trailing '#' becomes the nick, and '# ' becomes the nick plus a space.
                    // '#x' for any other x is copied as is, so '#|' does not split.
                    if (index + 1 >= templateLength) {
                        buffer.append(nick);
                        if (!silent) {
                            break step;
                        }
                    }
                    index++;
                    currentChar = template.charAt(index);
                    if (currentChar == ' ') {
                        buffer.append(nick);
                        buffer.append(' ');
                        if (!silent) {
                            break step;
                        }
                    }
                    buffer.append(template.charAt(index - 1));
                    buffer.append(currentChar);
                    if (!silent) {
                        break step;
                    }
                }
                if (currentChar == '$') {
                    // A lone trailing '$', a '$x' with x not '$', or a trailing '$$' is copied
                    // literally.
                    if (index + 1 >= templateLength) {
                        buffer.append(currentChar);
                        break step;
                    }
                    index++;
                    char nextChar = template.charAt(index);
                    if (nextChar != '$') {
                        buffer.append(template.charAt(index - 1));
                        buffer.append(nextChar);
                        if (!silent) {
                            break step;
                        }
                    }
                    if (index + 1 >= templateLength) {
                        buffer.append(template.charAt(index - 1));
                        buffer.append(nextChar);
                        break step;
                    }
                    index++;
                    currentChar = template.charAt(index);
                    // '$$1' expands to the user group's name.
                    if (currentChar == '1') {
                        buffer.append(user.getName());
                        if (!silent) {
                            break step;
                        }
                    }
                    if (currentChar == '?') {
                        if (index + 1 >= templateLength) {
                            buffer.append(template.charAt(index - 2));
                            buffer.append(template.charAt(index - 1));
                            buffer.append(currentChar);
                            break step;
                        }
                        index++;
                        currentChar = template.charAt(index);
                        // '$$?' not followed by '=' is copied literally.
                        if (currentChar != '=') {
                            buffer.append(template.charAt(index - 3));
                            buffer.append(template.charAt(index - 2));
                            buffer.append(template.charAt(index - 1));
                            buffer.append(currentChar);
                            if (!silent) {
                                break step;
                            }
                        }
                        // index points at '=', so the opening quote is at index+1 and readQuoted
                        // starts reading one past it.
                        String prompt = readQuoted(index + 1);
                        if (prompt == null) {
                            break step;
                        }
                        String userInput = OptionDialog.showPrompt(component, prompt);
                        if (userInput == null) {
                            // Cancelling the prompt abandons the rest of the macro; commands
                            // already dispatched at earlier '|' marks stay sent.
                            return;
                        }
                        buffer.append(userInput);
                        // Moves to the closing quote; the index++ below steps past it. For
                        // '="Name"' with '=' at index k, index becomes k+6 and then k+7.
                        index += prompt.length() + 2;
                        if (!silent) {
                            break step;
                        }
                    }
                    // '$$' followed by anything else is copied as three characters.
                    buffer.append(template.charAt(index - 2));
                    buffer.append(template.charAt(index - 1));
                    buffer.append(currentChar);
                    if (!silent) {
                        break step;
                    }
                }
                if (currentChar == '|') {
                    // Zero-length pieces, as between '||' or before a leading '|', are not
                    // dispatched.
                    if (buffer.length() != 0) {
                        dispatch(e.getSource(), buffer.toString());
                    }
                    buffer = new norritro.ui.CharBuffer();
                    if (silent) {
                        buffer.append(currentChar);
                    }
                } else {
                    buffer.append(currentChar);
                }
            }
            index++;
            needsProcessing = true;
        }

        // Whatever follows the last '|' is run as the final command.
        if (buffer.length() != 0) {
            dispatch(e.getSource(), buffer.toString());
        }
    }

    private void dispatch(Object source, String cmd) {
        // A leading '/' on each piece is optional and stripped, so '/join' and 'join' run alike.
        cmd = cmd.trim();
        if (cmd.startsWith("/")) {
            cmd = cmd.substring(1);
        }
        session.runCommand(source, nick, getUser(), cmd);
    }

    // Reads the text after the opening quote up to the closing quote
    private String readQuoted(int startIdx) {
        boolean silent = Command.silent;
        norritro.ui.CharBuffer buffer = new norritro.ui.CharBuffer();
        int templateLength = template.length();
        // startIdx is the opening quote. Reading stops at the next '"' or at the end of the
        // template, so an unclosed quote takes the rest of it.
        int index = startIdx + 1;
        boolean needsProcessing = silent ? false : true;

        while (true) {
            if (needsProcessing) {
                if (index < templateLength) {
                    needsProcessing = false;
                    continue;
                }
            } else {
                char currentChar = template.charAt(index);
                if (currentChar != '"' || silent) {
                    buffer.append(currentChar);
                    index++;
                    needsProcessing = true;
                    continue;
                }
            }
            return buffer.toString();
        }
    }

    public ChatGroup getUser() {
        return user;
    }

    public MacroListener(MainWindow host, Component component, String pub, String nick, ChatGroup user, String source, String template) {
        session = host;
        this.component = component;
        this.pub = pub;
        this.nick = nick;
        this.user = user;
        this.source = source;
        // The template is trimmed and loses one leading '/' here, so actionPerformed sees only the
        // body.
        this.template = template.trim();
        if (this.template.startsWith("/")) {
            this.template = this.template.substring(1);
        }
    }

    private MainWindow session;
    private Component component;
    private String pub;
    private String nick;
    private ChatGroup user;
    private String source;
    private String template;
}
