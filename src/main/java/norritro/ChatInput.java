package norritro;

import norritro.chat.BasePanel;
import norritro.chat.ChatView;
import norritro.chat.CopyPopupArea;
import norritro.chat.ServerView;
import norritro.collections.BufferedObjectList;
import norritro.collections.ObjectList;
import norritro.command.SubmitAction;
import norritro.resources.FilterConfig;
import norritro.resources.Resources;
import norritro.ui.DelayedRunner;
import norritro.ui.GuiUtils;
import norritro.ui.UiState;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public final class ChatInput
extends TextArea
implements KeyListener, ActionListener, MouseListener, TextListener,
    Runnable, FocusListener {
private MainWindow client;
private boolean readOnly;
private boolean focused;
private PopupMenu historyMenu;
private PopupMenu completionMenu;
private PopupMenu contextMenu = new PopupMenu();
private DelayedRunner inputHelper = new DelayedRunner(this);
private SubmitAction submitListener;
private Dimension preferredSize = new Dimension(0, 22);
private BufferedObjectList completions;
private int completionIndex;
private int wordStart;
private int caretMark;
private boolean completing = false;
private BufferedObjectList history = new BufferedObjectList();
private int historyLimit = 2;
private static String[] strings = {fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};


public ChatInput(MainWindow client) {
    super("", 1, 0, TextArea.SCROLLBARS_NONE);

    this.client = client;

    inputHelper = new DelayedRunner(this);
    submitListener = new SubmitAction(client);

    readOnly = FilterConfig.getBoolean(strings[3], false);

    addMouseListener(this);
    addKeyListener(this);

    client.getSettings()
        .setMaxLength(client.getResources().getInt(strings[1], 512));

    historyLimit = FilterConfig.getInt(strings[4], 10);

    historyMenu = new java.awt.PopupMenu();
    historyMenu.add(new MenuItem(strings[2])).addActionListener(this);
    add(historyMenu);

    addTextListener(this);

    // Flips the shared UI flag when the alternate flow is active
    if(MainWindow.branchFlag)
        UiState.toggled = !UiState.toggled;
}

public void focusGained(FocusEvent event)
{
    focused = true;
}

public void focusLost(FocusEvent event)
{
    focused = false;
}

public Dimension getPreferredSize()
{
    return preferredSize;
}

public void run() {
    if(completing) {
        resetCompletion(null);
        return;
    }

    if(!Resources.getBoolean(strings[6], false))
        return;

    BasePanel panel = client.getActivePanel();
    if(panel == null)
        return;
    panel.onFocusChanged(false);
}

public void textValueChanged(java.awt.event.TextEvent e) {
    int size = getText().length();
    if(size == 0)
        return;

    if(size % 10 != 0)
        return;

    if(!Resources.getBoolean(strings[6], false))
        return;

    BasePanel panel = client.getActivePanel();
    if(!(panel instanceof ChatView))
        return;

    panel.onFocusChanged(true);
    inputHelper.start();
}

private void guardMouse(MouseEvent e) {
    if(GuiUtils.isRightButton(e)) {
        if(!readOnly)
            e.consume();
        return;
    }

    if(getText().trim().length() == 0)
        if(!focused)
            e.consume();
}

public void mouseClicked(MouseEvent event) {
    requestFocus();
}

public void mouseEntered(MouseEvent event) {
    guardMouse(event);
}

public void mouseExited(MouseEvent event) {
    guardMouse(event);
}

public void mousePressed(MouseEvent event) {
    activateTarget();
    guardMouse(event);
}

public void mouseReleased(MouseEvent event) {
    guardMouse(event);
}

public void keyReleased(KeyEvent event) {
    if(event.getKeyCode() == KeyEvent.VK_CONTEXT_MENU)
        if(!readOnly) {
            event.consume();
            requestFocus();
        }
}

public void keyPressed(KeyEvent event) {
    resetCompletion(event);

    if(event.getKeyCode() == KeyEvent.VK_CONTEXT_MENU) {
        if(!readOnly) {
            event.consume();
            requestFocus();
            setEnabled(false);
            client.commands.execute(strings[9]);
            return;
        }
    }

    if(event.getKeyCode() == KeyEvent.VK_K &&
       event.isControlDown())  {
        event.consume();
        BasePanel panel = client.getActivePanel();
        if(panel instanceof ServerView) {
            ((ServerView)panel).onControlK();

            if(!MainWindow.branchFlag) {
                client.sendKey('\u0003');
                return;
            }
        }

        if(panel instanceof ChatView)
            ((ChatView)panel)
                .showSearchPanel();

        client.sendKey('\u0003');
    }
    else if(event.getKeyCode() == KeyEvent.VK_E &&
            event.isControlDown())  {
        event.consume();
        client.sendKey('\u000f');
    }
    else if(event.getKeyCode() == KeyEvent.VK_ESCAPE) {
        event.consume();
        client.clearInput();
    }
    else if(event.getKeyCode() == KeyEvent.VK_ENTER) {
        event.consume();

        String text = getText().trim();
        if(text.length() == 0)
            return;

        int reento = history.indexOf(text);
        if(reento != -1) {
            history.removeAt(reento);
            history.add(text);
            if(!MainWindow.branchFlag) {
                submit();
                return;
            }
        }

        if(history.size() + 1 > historyLimit)
            history.removeAt(0);

        history.append(text);
        submit();
    }
    else if(event.getKeyCode() == KeyEvent.VK_DOWN) {
        if(!(client.getActivePanel() instanceof ServerView))
            return;

        showCompletionMenu();
        event.consume();
    }
    else if(event.getKeyCode() == KeyEvent.VK_UP) {
        event.consume();
        historyMenu.show(this, 0, 0);
    }
    else if(event.getKeyCode() == KeyEvent.VK_TAB) {
        if(event.isShiftDown()) {
            client.previousTab();
            event.consume();
            return;
        }

        if(client.getActivePanel() instanceof ServerView) {
            applyCompletion(client.getActivePanel());
            event.consume();
            return;
        }

        if(client.getActivePanel() instanceof ChatView) {
            applyCompletion(client.getActivePanel());
            event.consume();
            return;
        }
    }
    else
        blockPaste(event);
}

public void keyTyped(KeyEvent event) {
    if(!client.getResources().getBoolean(strings[10], false))
        return;

    if(getText().length() < client.getSettings().getMaxLength())
        return;

    if(isEditEvent(event))
        return;

    event.consume();
    GuiUtils.beep();
}

protected void applyCompletion(BasePanel panel) {
    // Build completion if new string
    if(completions == null) {
        int pose = getCaretPosition();
        StringBuffer word = new StringBuffer(50);
        int point = scanWordStart(getText(), word, pose - 1);
        wordStart = point == -1 ? 0 : point;
        caretMark = pose;

        completions = panel.findCompletions(word.toString());

        if(completions.size() == 0)
            return;

        completionIndex = 0;
    }

    if(completions.size() == 0) {
        resetCompletion(null);
        return;
    }

    // Pull next item from completion list
    if(completionIndex >= completions.size())
        completionIndex = 0;

    String completion =
        (String)completions.getItem(completionIndex);

    if(wordStart == 0) {
        replaceText(0, caretMark, completion);
        setCaretPosition(completion.length());
        caretMark = completion.length();
        if(MainWindow.branchFlag) {
            replaceText(wordStart + 1, caretMark, completion);
            caretMark = wordStart + completion.length() + 1;
            setCaretPosition(caretMark);
        }
    } else {
        replaceText(wordStart + 1, caretMark, completion);
        caretMark = wordStart + completion.length() + 1;
        setCaretPosition(caretMark);
    }

    completionIndex++;
    completing = true;

    repaint();
    inputHelper.start();
}

private void resetCompletion(KeyEvent event) {
    if(event != null)
        if(event.getKeyCode() == KeyEvent.VK_TAB)
            return;

    completions = null;
    completing = false;
    completionIndex = -1;
    wordStart = -1;
    caretMark = -1;
}

public void actionPerformed(ActionEvent event) {
    String name = event.getActionCommand();

    if(name.startsWith(strings[7])) {
        history.clear();
        return;
    }

    if(name.startsWith(strings[8])) {
        try {
            int index = Integer.parseInt(name.substring(2));
            String line = (String)history.getItem(index);
            history.removeAt(index);
            history.append(line);
            setText(line);
            submitListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, strings[0]));
            return;
        } catch(Exception e) {
            return;
        }
    }

    if(name.startsWith(strings[5])) {
        String span = name.substring(2);
        int separator = span.indexOf("");
        int start = Integer.parseInt(span.substring(0, separator));
        span = span.substring(separator + 1);
        separator = span.indexOf("");
        int end = Integer.parseInt(span.substring(0, separator));
        span = span.substring(separator + 1);
        replaceSpan(start, end, span); return;
    }
}

protected void showCompletionMenu() {
    if(completionMenu == null) {
        completionMenu = new PopupMenu();
        add(completionMenu);
    }

    ServerView view = (ServerView)client.getActivePanel();

    int pose = getCaretPosition();
    StringBuffer buffer = new StringBuffer(50);
    int start = scanWordStart(getText(), buffer, pose - 1);

    ObjectList items = view.findCompletions(buffer.toString());
    completionMenu.removeAll();

    int i = 0;
    boolean check = !MainWindow.branchFlag;
    while(true) {
        if(check) {
            if(i >= items.size()) {
                Font font = getFont();
                int fpose = 0;
                int width = getSize().width;

                if(pose != 0) {
                    fpose = getFontMetrics(font)
                        .charsWidth(getText().toCharArray(), 0, pose - 1);

                    if(fpose > width) fpose = width;
                }

                completionMenu.show(this, fpose,
                                    getSize().height);
                return;
            }
            check = false;
            continue;
        }

        String completion = (String)items.getItem(i);
        MenuItem item = new MenuItem(completion);
        item.setActionCommand(new StringBuffer(strings[5])
                              .append(start)
                              .append("")
                              .append("")
                              .append(pose)
                              .append("")
                              .append(completion)
                              .toString());
        item.addActionListener(this);
        completionMenu.add(item);
        i++;
        check = true;
    }
}

private void replaceSpan(int start, int end, String replacement) {
    String text = getText();
    if(start < text.length()) start++;
    String head = text.substring(0, start);
    String tail = text.substring(end);
    setText(new StringBuffer(String.valueOf(head)).append(replacement).append(tail).toString());
    setCaretPosition(start + replacement.length() + 1);
}

private void replaceText(int start, int end, String replacement) {
    String text = getText();
    String head = text.substring(0, start);
    String tail = text.substring(end);
    setText(new StringBuffer(String.valueOf(head)).append(replacement).append(tail).toString());
    setCaretPosition(start + replacement.length() + 1);
}

private int scanWordStart(String text, StringBuffer word, int from) {
    int pose = from;

    boolean check = !MainWindow.branchFlag;
    while(true) {
        if(check) {
            if(pose > -1) {
                check = false;
                continue;
            }
        } else {
            char letter = text.charAt(pose);
            if(!Character.isWhitespace(letter)) {
                word.insert(0, letter);
                pose--;
                check = true;
                continue;
            }
        }
        break;
    }
    return pose;
}

private boolean isEditEvent(KeyEvent event) {
    return isEditKey(event.getKeyChar());
}

private boolean isEditKey(int key) {
    switch(key) {
    case KeyEvent.VK_DELETE:
        return true;

    case KeyEvent.VK_ENTER:
        return true;

    case KeyEvent.VK_BACK_SPACE:
        return true;
    }

    return false;
}

private void blockPaste(KeyEvent event) {
    if(readOnly)
        return;

    if(event.getKeyCode() == KeyEvent.VK_V && event.isControlDown()) {
        event.consume();
        return;
    }

    if(
        event.getKeyCode() == KeyEvent.VK_INSERT &&
        event.isShiftDown()
       ) {
        event.consume();
    }
}

private void activateTarget()
{
    BasePanel panel = client.getActivePanel();
    CopyPopupArea popup = null;
    if(panel instanceof ServerView) {
        popup = ((ServerView)panel).getPopupArea();
    } else if(panel instanceof ChatView) {
        popup = ((ChatView)panel).getSearchBox();
    }

    if(popup != null) popup.hidePopup();
}

public void submit()
{
    submitListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, strings[0]));
}

    private static char[] toXorChars(String string)
    {
        char[] tmp = string.toCharArray();
        if(tmp.length == 1) {
            tmp[0] ^= 0x54;
        }
        return tmp;
    }

    private static String fromXorChars(char[] orig)
    {
        char[] tmp = orig;
        for(int i = 0, max = tmp.length; i < max; ++i) {
            int key;
            switch(i % 5) {
            case 0:
                key = 41;
                break;
            case 1:
                key = 123;
                break;
            case 2:
                key = 9;
                break;
            case 3:
                key = 111;
                break;
            default:
                key = 84;
                break;
            }
            tmp[i] ^= key;
        }
        return new String(tmp).intern();
    }
}
