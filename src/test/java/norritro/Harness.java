/*
 * Drives NorriTro applets for tests. start gives the applet a stub that serves the given
 * parameters, then runs init and start in a 640x480 frame, and login adds enterRoom and waits for
 * the join line. All AWT work goes through onAwt on the event thread, waitFor polls there, and
 * stopApplets tears down whatever is left in first or second.
 */
package norritro;

import norritro.chat.BasePanel;
import norritro.widget.ScrollView;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import org.junit.After;

/** Starts applets the way their host does, against the ngircd on 127.0.0.1:6667. */
public class Harness {
  /**
   * Appended after the time remainder, so two calls with the same remainder still give different
   * nicks.
   */
  static int count;
  /** The applets a test logs in; they are stopped after it. */
  protected NorriTro first;
  protected NorriTro second;

  @After
  public void stopApplets() throws Exception {
    for (NorriTro applet : new NorriTro[] { first, second })
      if (applet != null)
        stop(applet);
  }

  /** A nick no other test uses. */
  static String nick(String base) {
    // For example, remainder 4321 and count 7 give "ann43217".
    return base + (System.nanoTime() % 100000) + count++;
  }

  /** The applet in a frame, given its parameters ("1", "#room", ...), after init() and start(). */
  static NorriTro start(String... params) throws Exception {
    // Parameters come in name, value pairs; an odd count makes params[i + 1] throw.
    final Hashtable values = new Hashtable();
    for (int i = 0; i < params.length; i += 2)
      values.put(params[i], params[i + 1]);
    final URL codeBase = new File("run").getAbsoluteFile().toURI().toURL();
    final NorriTro applet = new NorriTro();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return (String) values.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    // Adding, init and start all run on the event thread, and the frame is shown only after start.
    onAwt(() -> {
      Frame frame = new Frame();
      frame.add(applet);
      frame.setSize(640, 480);
      applet.init();
      applet.start();
      frame.setVisible(true);
      return null;
    });
    return applet;
  }

  /** An applet logged in as nick, in the room. */
  static NorriTro login(String nick, String room) throws Exception {
    NorriTro applet = start("1", room);
    onAwt(() -> { applet.enterRoom(nick, "", room); return null; });
    // Waiting for the applet's own join line ensures later typing reaches a joined room.
    waitFor(() -> panel(applet, room) != null && text(panel(applet, room)).contains(nick + " joins"));
    return applet;
  }

  static void stop(NorriTro applet) throws Exception {
    onAwt(() -> {
      applet.stop();
      applet.destroy();
      applet.getParent().setVisible(false);
      return null;
    });
  }

  static <T> T onAwt(Callable<T> work) throws Exception {
    // invokeAndWait throws an Error when called from the event thread, so work already on it runs
    // directly.
    if (EventQueue.isDispatchThread())
      return work.call();
    // One-element arrays carry the result and any exception out of the lambda.
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    EventQueue.invokeAndWait(() -> {
      try { result[0] = work.call(); } catch (Exception e) { failure[0] = e; }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T) result[0];
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    // Up to 100 checks 100 ms apart give a condition about ten seconds.
    for (int i = 0; i < 100; i++) {
      if (onAwt(condition))
        return;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  static BasePanel panel(NorriTro applet, String title) throws Exception {
    return onAwt(() -> applet.getChatPanel().findPanel(title));
  }

  /** The lines a conversation shows. */
  static String text(BasePanel view) {
    // Takes the conversation's first child to be its ScrollView.
    return ((ScrollView) view.getComponent(0)).getView().getText();
  }

  /** Presses a key in the input. */
  static void key(NorriTro applet, int code, int modifiers) throws Exception {
    onAwt(() -> {
      ChatInput input = (ChatInput) applet.getChatPanel().getFocusComponent();
      input.keyPressed(new KeyEvent(input, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
      return null;
    });
  }

  /** Types a line into the input and presses Enter. */
  static void type(NorriTro applet, String line) throws Exception {
    onAwt(() -> {
      ((ChatInput) applet.getChatPanel().getFocusComponent()).setText(line);
      return null;
    });
    key(applet, KeyEvent.VK_ENTER, 0);
  }
}
