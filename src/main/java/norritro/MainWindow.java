/*
 * Builds the chat screen and feeds it from the IRC connection. The screen has a strip of tabs, the
 * header of the selected panel, a card stack of conversation panels and the input. The constructor
 * registers the window as the connection's listener, so each line the reader thread queues leads
 * to one run() on AWT's event thread, which hands it to handle(). handle() splits the line into
 * sender, command, target and text, then opens, fills or selects panels through viewFor, addUser
 * and selectPanel. Panels, cards and group lists are keyed by the lower-cased title, so lookups
 * ignore case. Typed lines come in through SubmitAction and reach runCommand.
 */
package norritro;

import norritro.chat.BasePanel;
import norritro.chat.ChannelPanel;
import norritro.chat.ChatView;
import norritro.chat.GroupPanel;
import norritro.chat.ServerView;
import norritro.command.AboutCommand;
import norritro.command.Command;
import norritro.command.ControlCommand;
import norritro.command.HelpCommand;
import norritro.command.ReconnectCommand;
import norritro.command.SubmitAction;
import norritro.command.WhisperCommand;
import norritro.model.ChatGroup;
import norritro.net.IrcConnection;
import norritro.resources.Resources;
import norritro.toolbar.ActionToolbar;
import norritro.ui.TextUtils;
import norritro.view.Tab;
import norritro.view.TabBar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The chat window: tabs, the panel of each room and user, and the input. It turns the
 * lines the connection reads into panel updates, on AWT's event thread.
 */
public class MainWindow
    extends Panel
    implements ActionListener, Runnable {
  public static boolean branchFlag;
  public final SubmitAction commands = new SubmitAction(this);
  private final NorriTro applet;
  private final String room;
  private final UserProfile profile = new UserProfile();
  private final Resources resources = new Resources();
  private final ChatInput input;
  private final TabBar tabs = new TabBar();
  private final Panel tabStrip = new Panel(new FlowLayout(FlowLayout.LEFT, 2, 0));
  private final Panel headerSlot = new Panel(new BorderLayout());
  private final CardLayout cards = new CardLayout();
  private final Panel center = new Panel(cards);
  private final Panel bottom = new Panel(new BorderLayout());
  /**
   * Lower-cased title to BasePanel; the same key is the panel's card name in center.
   */
  private final Hashtable panels = new Hashtable();
  /**
   * Lower-cased room name to the GroupPanel that openGroup made for it, filled by addUser.
   */
  private final Hashtable groups = new Hashtable();
  /**
   * Searched in insertion order by runCommand, so the first command whose name matches wins.
   */
  private final Vector commandList = new Vector();
  private BasePanel statusPanel;
  private final ActionToolbar toolbar = new ActionToolbar(this);
  /**
   * Set by selectPanel and cleared by closePanel; SubmitAction sends typed text to this panel and
   * drops it while it is null.
   */
  private BasePanel activePanel;

  public MainWindow(NorriTro applet, String nick, String room) {
    this.applet = applet;
    this.room = room;
    profile.setNick(nick);
    input = new ChatInput(this);
    commandList.addElement(new ReconnectCommand(this));
    commandList.addElement(new AboutCommand(this));
    commandList.addElement(new WhisperCommand(this));
    commandList.addElement(new ControlCommand(this));
    commandList.addElement(new HelpCommand(this));

    Panel top = new Panel(new BorderLayout());
    top.add(tabStrip, BorderLayout.NORTH);
    top.add(headerSlot, BorderLayout.CENTER);
    setLayout(new BorderLayout());
    add(top, BorderLayout.NORTH);
    add(center, BorderLayout.CENTER);
    bottom.add(input, BorderLayout.CENTER);
    add(bottom, BorderLayout.SOUTH);
    tabs.setListener(this);
    // From here on, each line the connection delivers posts this window's run() onto the event
    // thread.
    getConnection().setListener(this);
  }

  /**
   * Registers the panel under its lower-cased title, both in the map and as its card name, so
   * findPanel and cards.show agree; the tab keeps the title's case. The panel is not selected
   * here.
   */
  private void addPanel(BasePanel panel) {
    String title = panel.getTitle();
    panels.put(title.toLowerCase(), panel);
    center.add(panel, title.toLowerCase());
    Tab tab = new Tab(title, title, null);
    tabs.addTab(tab);
    tabStrip.add(tab);
    validate();
  }

  /**
   * Removes a panel and its tab; a room is left.
   */
  public void closePanel(BasePanel panel) {
    String title = panel.getTitle();
    // Only rooms (titles starting with # or &) are left on the server; a private chat needs no
    // PART.
    if (isRoom(title))
      getConnection().sendRaw("PART " + title);
    panels.remove(title.toLowerCase());
    center.remove(panel);
    Tab tab = tabs.findTab(title);
    tabs.removeTab(tab);
    tabStrip.remove(tab);
    // Cleared before reselecting; if no tab remains, no panel stays active.
    activePanel = null;
    // The first remaining tab takes over.
    if (tabStrip.getComponentCount() > 0)
      selectPanel(((Tab) tabStrip.getComponent(0)).getLabel());
  }

  private static boolean isRoom(String title) {
    return title.startsWith("#") || title.startsWith("&");
  }

  /**
   * Returns the conversation with this title, opened if there is none: a room's is a ServerView.
   */
  private ChatView viewFor(String title) {
    BasePanel panel = findPanel(title);
    if (panel == null) {
      // For example, "#java" opens a ServerView and "bob" a plain ChatView.
      panel = isRoom(title) ? new ServerView(this, title) : new ChatView(this, title);
      addPanel(panel);
    }
    return (ChatView) panel;
  }

  public BasePanel findPanel(String title) {
    return (BasePanel) panels.get(title.toLowerCase());
  }

  public void selectPanel(String title) {
    BasePanel panel = findPanel(title);
    if (panel == null)
      return;
    activePanel = panel;
    // The card is shown by its lower-cased name, as addPanel stored it, so "#Java" and "#java"
    // show the same card.
    cards.show(center, title.toLowerCase());
    tabs.selectTab(title);
    // The slot holds one header at a time: the previous panel's header is replaced.
    headerSlot.removeAll();
    headerSlot.add(panel.getHeader(), BorderLayout.CENTER);
    validate();
  }

  /**
   * A tab pressed selects its panel.
   */
  public void actionPerformed(ActionEvent e) {
    // The event's action command is taken as a panel title; an unknown one is ignored by
    // selectPanel.
    selectPanel(e.getActionCommand());
  }

  public void previousTab() {
    int count = tabStrip.getComponentCount();
    for (int i = 0; i < count; i++)
      if (((Tab) tabStrip.getComponent(i)).isPressed()) {
        // Wraps around: with 3 tabs and the first one pressed, (0 + 3 - 1) % 3 = 2 selects the
        // last. If no tab is pressed, nothing changes.
        selectPanel(((Tab) tabStrip.getComponent((i + count - 1) % count)).getLabel());
        return;
      }
  }

  public void openChat(String name) {
    viewFor(name).activate();
  }

  /**
   * Shows the users of a room beside it; the server sends them again.
   */
  public void openGroup(ChatGroup group) {
    GroupPanel panel = new GroupPanel(this, group.getName());
    groups.put(group.getName().toLowerCase(), panel);
    add(panel, BorderLayout.EAST);
    validate();
    // The server answers with 353 lines, which handle() passes to addUser to fill this panel.
    getConnection().sendRaw("NAMES " + group.getName());
  }

  private void addUser(String room, String nick, int level) {
    viewFor(room).addName(nick);
    // A room that openGroup never opened has no GroupPanel; only its view learns the name.
    GroupPanel group = (GroupPanel) groups.get(room.toLowerCase());
    if (group != null)
      group.addNode(nick, level, null);
  }

  /**
   * Runs a command by its name, else sends the line to the server.
   */
  public void runCommand(Object source, String serverId, ChatGroup group, String text) {
    String name = text.trim();
    // The command name is the first word: "whisper bob hi" gives "whisper", compared ignoring
    // case.
    if (name.indexOf(' ') != -1)
      name = name.substring(0, name.indexOf(' '));
    for (int i = 0; i < commandList.size(); i++) {
      Command command = (Command) commandList.elementAt(i);
      if (command.getCommandName().equalsIgnoreCase(name)) {
        command.execute(source, serverId, group, text);
        return;
      }
    }
    // No command matched: the whole text goes out as a raw line, e.g. "MODE #room +i".
    getConnection().sendRaw(text);
  }

  /**
   * Handles the next line the connection has read.
   */
  public void run() {
    // Takes one queued line per call; the connection posts one run() for each line it queues, so
    // calls and lines pair up.
    handle(getConnection().nextLine());
  }

  void handle(String line) {
    String command = IrcConnection.commandOf(line);
    String text = IrcConnection.textOf(line);
    String[] words = TextUtils.tokenize(line, " ");
    // For ":bob!u@host PRIVMSG #room :hi" the sender is "bob"; a line with no prefix has an empty
    // sender.
    String sender = words[0].startsWith(":") ? words[0].substring(1) : "";
    if (sender.indexOf('!') != -1)
      sender = sender.substring(0, sender.indexOf('!'));
    // The third word, with a leading colon dropped: "#room" in the example above, or the own nick
    // in a welcome.
    String target = words.length > 2 ? words[2] : "";
    if (target.startsWith(":"))
      target = target.substring(1);

    if (command.equals("001")) {
      // The target of the 001 welcome is the nick the server registered, which can differ from the
      // one asked for.
      profile.setNick(target);
      // The room given at login is joined only after the welcome.
      if (room != null && room.length() > 0)
        getConnection().sendRaw("JOIN " + room);
      getStatusPanel().showMessage(text);
    }
    else if (command.equals("PRIVMSG")) {
      // A room message goes to that room's view; a private message goes to a view titled with the
      // sender.
      ChatView panel = viewFor(isRoom(target) ? target : sender);
      panel.addName(sender);
      String shown = new StringBuffer("<").append(sender).append("> ").append(text).toString();
      if (panel.matchesKeyword(text))
        panel.onAlert(shown);
      else
        panel.showMessage(shown);
    }
    else if (command.equals("JOIN")) {
      // Level 2 marks a plain user; UserLevelComparator sorts lower levels first, so operators (0)
      // and voiced users (1) come before.
      addUser(target, sender, 2);
      // Only the user's own join switches to the room.
      if (sender.equalsIgnoreCase(profile.getNick()))
        selectPanel(target);
      viewFor(target).showMessage(new StringBuffer("* ").append(sender).append(" joins ").append(target).toString());
    }
    else if (command.equals("353")) {
      String[] names = TextUtils.tokenize(text, " ");
      for (int i = 0; i < names.length; i++) {
        // For text "@ann +bo cy": "@ann" gives level 0 and name "ann", "+bo" level 1 and "bo",
        // "cy" level 2. The room is the fifth word of the reply.
        int level = "@+".indexOf(names[i].charAt(0));
        addUser(words[4], level == -1 ? names[i] : names[i].substring(1), level == -1 ? 2 : level);
      }
    }
    else if (Character.isDigit(command.charAt(0)) || command.equals("NOTICE"))
      getStatusPanel().showMessage(text);
    else
      getStatusPanel().showMessage(line.startsWith(":") ? line.substring(line.indexOf(' ') + 1) : line);
  }

  /**
   * Shows the text in the status bar.
   */
  public void showStatus(String text) {
    // Passed as no alert, so the status bar changes without a beep.
    NorriTro.notifyUser(applet, text, false);
  }

  public void setStatus(String text) {
    showStatus(text);
  }

  /**
   * Shows the action toolbar above the input; a choice removes it.
   */
  public void performSecondaryAction() {
    // A parent means the toolbar is already shown; it is added only once.
    if (toolbar.getParent() == null) {
      bottom.add(toolbar, BorderLayout.NORTH);
      validate();
    }
  }

  public void sendKey(char key) {
    // The key is inserted at the caret and the caret moved past it, as if typed.
    int position = input.getCaretPosition();
    input.insert(String.valueOf(key), position);
    input.setCaretPosition(position + 1);
  }

  public void clearInput() {
    input.setText("");
  }

  public Dimension getPreferredSize() {
    // Once laid out, the current size is kept; before that (width 0) the layout's preferred size
    // is used.
    Dimension size = getSize();
    return size.width > 0 ? size : super.getPreferredSize();
  }

  public IrcConnection getConnection() {
    return NorriTro.getConnection(applet);
  }

  public NorriTro getApplet() {
    return applet;
  }

  public NorriTro getClient() {
    return applet;
  }

  public UserProfile getProfile() {
    return profile;
  }

  public UserProfile getSettings() {
    return profile;
  }

  public Resources getResources() {
    return resources;
  }

  public BasePanel getActivePanel() {
    return activePanel;
  }

  public Component getFocusComponent() {
    return input;
  }

  /**
   * No panel takes lines while the connection is down.
   */
  public boolean isLocked(BasePanel panel) {
    // The panel is not consulted: the connection's flag is set by open() after the welcome and
    // cleared by close() or when its reader stops.
    return !getConnection().isConnected();
  }

  public TabBar getTabs() {
    return tabs;
  }

  public BasePanel getStatusPanel() {
    // Created on first use and added as a tab; server text with no panel of its own lands here.
    if (statusPanel == null) {
      statusPanel = new ChannelPanel(this);
      addPanel(statusPanel);
    }
    return statusPanel;
  }
}
