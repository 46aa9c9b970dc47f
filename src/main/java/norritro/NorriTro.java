/*
 * Runs the applet's life cycle. init loads the settings and resources and puts the login panel
 * above the status bar. enterRoom swaps the login panel for a MainWindow and starts connecting.
 * The applet owns the one IrcConnection and the current ConnectTask, and reconnect and destroy
 * shut the task down before closing the connection. The static helpers take the applet as an
 * argument, so other classes reach its connection, status bar and connection count through them.
 */
package norritro;

import norritro.net.IrcConnection;
import norritro.resources.FilterConfig;
import norritro.resources.Messages;
import norritro.resources.Resources;
import norritro.ui.GuiUtils;
import norritro.ui.OptionDialog;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * The applet: the login screen over the status bar, then the chat window and its connection.
 */
public class NorriTro extends ChatApplet {
  private StatusBar statusBar;
  private ComposePanel composePanel;
  private MainWindow chatPanel;
  private final IrcConnection connection = new IrcConnection();
  private ConnectTask task;
  private int connectionCount;
  private boolean stopped;
  private String nick;
  private String password;

  public void init() {
    // The settings are read from the codebase before the resources load.
    FilterConfig.load(getCodeBase());
    Resources.load();
    Resources.applyTo(this);
    statusBar = new StatusBar(this);
    composePanel = new ComposePanel(this);
    setLayout(new BorderLayout());
    add(statusBar, BorderLayout.SOUTH);
    add(composePanel, BorderLayout.CENTER);
  }

  public void start() {
    // The flag is only stored here; other code reads it through isStopped.
    stopped = false;
  }

  public void stop() {
    stopped = true;
  }

  public void destroy() {
    if (task != null)
      task.shutdown();
    connection.close();
  }

  public boolean isStopped() {
    return stopped;
  }

  /**
   * Leaves the login screen for the chat window and connects.
   */
  public void enterRoom(String nick, String password, String room) {
    // Kept so that reconnect can start a new task with the same login.
    this.nick = nick;
    this.password = password;
    remove(composePanel);
    chatPanel = new MainWindow(this, nick, room);
    add(chatPanel, BorderLayout.CENTER);
    validate();
    // The input gets focus, so typing goes straight into it.
    chatPanel.getFocusComponent().requestFocus();
    reconnect();
  }

  public void reconnect() {
    // The old task is stopped and the connection closed first, so one task at a time works on the
    // connection.
    if (task != null)
      task.shutdown();
    connection.close();
    task = new ConnectTask(this, nick, password);
    task.start();
  }

  public MainWindow getChatPanel() {
    return chatPanel;
  }

  /**
   * The detached chat window was closed: the chat comes back.
   */
  public void frameClosed() {
    // The chat window goes back into the applet's center and the status bar is restored.
    add(chatPanel, BorderLayout.CENTER);
    statusBar.restore();
    validate();
  }

  public void refreshPanel(Component panel) {
    if (panel == null)
      panel = this;
    panel.validate();
    panel.repaint();
  }

  public String getTitle() {
    return "NorriTro";
  }

  public String getSubtitle() {
    return "IRC chat";
  }

  public static IrcConnection getConnection(NorriTro client) {
    return client.connection;
  }

  /**
   * Shows the message in the status bar; an alert beeps too.
   */
  public static void notifyUser(NorriTro client, String message, boolean alert) {
    client.statusBar.setTitle(message);
    if (alert)
      GuiUtils.beep();
  }

  public static void showMessage(NorriTro client, String message, String title) {
    OptionDialog.showMessage(client, message, title);
  }

  public static void askUser(NorriTro client, String key, String[] args, boolean alert) {
    notifyUser(client, Messages.formatMessage(key, args), alert);
  }

  /**
   * The port: the value given, else IRC's.
   */
  public static String resolveName(NorriTro client, String value) {
    // 6667 is IRC's standard port, used when no value is given.
    return client.hasValue(value) ? value : "6667";
  }

  public static int getConnectionCount(NorriTro client) {
    return client.connectionCount;
  }

  public static void setConnectionCount(NorriTro client, int count) {
    client.connectionCount = count;
  }
}
