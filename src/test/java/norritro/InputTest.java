package norritro;

import norritro.chat.BasePanel;
import norritro.chat.ChatView;
import norritro.chat.CopyPopupArea;
import norritro.collections.ObjectList;
import norritro.command.AboutCommand;
import norritro.command.ControlCommand;
import norritro.command.HelpCommand;
import norritro.command.ReconnectCommand;
import norritro.command.WhisperCommand;
import norritro.model.ChatGroup;
import norritro.toolbar.ActionToolbar;
import norritro.view.ChatButton;
import norritro.widget.ScrollView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class InputTest extends Harness {
  private String input(NorriTro applet) throws Exception {
    return Harness.onAwt(() -> ((ChatInput) applet.getChatPanel().getFocusComponent()).getText());
  }

  private void setInput(NorriTro applet, String text) throws Exception {
    Harness.onAwt(() -> {
      ChatInput input = (ChatInput) applet.getChatPanel().getFocusComponent();
      input.setText(text);
      input.setCaretPosition(text.length());
      return null;
    });
  }

  private static void click(Component target, int count) {
    MouseEvent click = new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, 1, 1, count, false);
    for (Object listener : target.getMouseListeners())
      ((java.awt.event.MouseListener) listener).mouseClicked(click);
  }

  @Test
  public void tabCompletesTheNickAndCyclesOnRepeat() throws Exception {
    String ann = Harness.nick("cy");
    String bob = Harness.nick("cy");
    first = Harness.login(ann, "#complete");
    second = Harness.login(bob, "#complete");
    Harness.waitFor(() -> Harness.text(Harness.panel(first, "#complete")).contains(bob + " joins"));
    setInput(first, "hi cy");
    Harness.key(first, KeyEvent.VK_TAB, 0);
    assertEquals("hi " + ann, input(first));
    Harness.key(first, KeyEvent.VK_TAB, 0);
    assertEquals("hi " + bob, input(first));
  }

  @Test
  public void editingKeysAndTheColourPanel() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#keys");
    ChatView room = (ChatView) Harness.panel(first, "#keys");
    setInput(first, "a");
    Harness.key(first, KeyEvent.VK_E, InputEvent.CTRL_MASK);
    assertEquals("a\u000f", input(first));
    Harness.key(first, KeyEvent.VK_K, InputEvent.CTRL_MASK);
    assertEquals("a\u000f\u0003", input(first));
    CopyPopupArea colours = room.getSearchBox();
    assertTrue(colours.isVisible());
    Harness.onAwt(() -> { click(((Container) colours.getComponent(0)).getComponent(12), 1); return null; });
    assertEquals("a\u000f\u000312", input(first));
    assertFalse(colours.isVisible());

    Harness.key(first, KeyEvent.VK_K, InputEvent.CTRL_MASK);
    assertTrue(colours.isVisible());
    Harness.onAwt(() -> {
      ChatInput input = (ChatInput) first.getChatPanel().getFocusComponent();
      input.mousePressed(new MouseEvent(input, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 1, 1, 1, false));
      return null;
    });
    assertFalse(colours.isVisible());
    Harness.key(first, KeyEvent.VK_ESCAPE, 0);
    assertEquals("", input(first));

    Harness.onAwt(() -> { first.getChatPanel().openChat("nobody"); return null; });
    Harness.key(first, KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
    assertSame(room, first.getChatPanel().getActivePanel());
  }

  @Test
  public void sentLinesAreKeptUpToTheHistoryLimit() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#history");
    for (int i = 0; i < 12; i++)
      Harness.type(first, "line " + i);
    Harness.type(first, "line 5");
    Field field = ChatInput.class.getDeclaredField("history");
    field.setAccessible(true);
    ObjectList history = (ObjectList) field.get(first.getChatPanel().getFocusComponent());
    assertEquals(10, history.size());
    assertEquals("line 2", history.get(0));
    assertEquals("line 5", history.get(9));
  }

  @Test
  public void theStatusBarDetachesTheChatAndClosingItsWindowRestoresIt() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#detach");
    StatusBar bar = (StatusBar) first.getComponent(0);
    MainWindow chat = first.getChatPanel();
    Harness.onAwt(() -> { click(bar, 2); return null; });
    Frame frame = (Frame) chat.getParent();
    assertTrue(frame instanceof ChatFrame);
    assertTrue(frame.isVisible());
    assertFalse(bar.isVisible());
    Harness.onAwt(() -> {
      ((ChatFrame) frame).windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      return null;
    });
    assertSame(first, chat.getParent());
    assertTrue(bar.isVisible());
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void reconnectOpensTheConnectionAgainWhenItIsDown() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#reconnect");
    MainWindow chat = first.getChatPanel();
    chat.getConnection().close();
    assertFalse(chat.getConnection().isConnected());
    Harness.onAwt(() -> {
      new ReconnectCommand(chat).execute(chat.getActivePanel(), "#reconnect", new ChatGroup("#reconnect"), "");
      return null;
    });
    Harness.waitFor(() -> chat.getConnection().isConnected());
  }

  @Test
  public void aboutShowsTheBannerWithTheClientsTitle() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#about");
    MainWindow chat = first.getChatPanel();
    Harness.onAwt(() -> { new AboutCommand(chat).execute(chat, null, null, "about"); return null; });
    Window about = null;
    for (Window window : Window.getWindows())
      if (window.isVisible() && window instanceof java.awt.Dialog && first.getTitle().equals(((java.awt.Dialog) window).getTitle()))
        about = window;
    assertNotNull(about);
    assertTrue(about.getComponent(0) instanceof Panel);
    Window shown = about;
    Harness.onAwt(() -> { shown.dispose(); return null; });
  }

  @Test
  public void theHiddenCommandWordsLeaveTheViewAndStopTheWhisperAtItsPrompt() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#hidden");
    MainWindow chat = first.getChatPanel();
    BasePanel room = Harness.panel(first, "#hidden");
    ChatGroup group = new ChatGroup("#hidden");
    String before = Harness.text(room);
    Harness.onAwt(() -> {
      new ControlCommand(chat).execute(room, "#hidden", group, "control clear");
      new HelpCommand(chat).execute(room, "#hidden", group, "help topic");
      return null;
    });
    assertEquals(before, Harness.text(room));
    try {
      Harness.onAwt(() -> { new WhisperCommand(chat).execute(room, "#hidden", group, "whisper bob tag"); return null; });
      fail("the prompt's layout constraint is a hidden string");
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void aLineWithAKeywordRaisesTheAlert() throws Exception {
    String bob = Harness.nick("bob");
    first = Harness.login(Harness.nick("ann"), "#alert");
    second = Harness.login(bob, "#alert");
    Harness.type(second, "this is URGENT");
    Harness.type(second, "this is not");
    Harness.waitFor(() -> Harness.text(Harness.panel(first, "#alert")).contains("<" + bob + "> this is not"));
    String lines = Harness.text(Harness.panel(first, "#alert"));
    assertTrue(lines.contains("\u00034<" + bob + "> this is URGENT"));
    assertFalse(lines.contains("\u00034<" + bob + "> this is not"));
  }

  @Test
  public void theSecondaryActionShowsTheToolbarWhoseButtonSetsTheStatus() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#toolbar");
    MainWindow chat = first.getChatPanel();
    ActionToolbar toolbar = Harness.onAwt(() -> {
      chat.performSecondaryAction();
      Container bottom = chat.getFocusComponent().getParent();
      for (Component component : bottom.getComponents())
        if (component instanceof ActionToolbar)
          return (ActionToolbar) component;
      return null;
    });
    assertNotNull(toolbar);
    Harness.onAwt(() -> { click(toolbar.getComponent(0), 1); return null; });
    assertSame(null, toolbar.getParent());
    Field title = StatusBar.class.getDeclaredField("title");
    title.setAccessible(true);
    assertEquals("  ", title.get(first.getComponent(0)));
  }

  @Test
  public void aConversationClearsScrollsAndCloses() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#view");
    MainWindow chat = first.getChatPanel();
    ChatView room = (ChatView) Harness.panel(first, "#view");
    Scrollbar scroller = (Scrollbar) ((ScrollView) room.getComponent(0)).getComponent(1);
    Harness.onAwt(() -> {
      for (int i = 0; i < 100; i++)
        room.showMessage("line " + i);
      return null;
    });
    int end = scroller.getValue();
    assertTrue(end > 0);
    Harness.onAwt(() -> { room.scrollUp(); return null; });
    assertEquals(end - 1, scroller.getValue());
    Harness.onAwt(() -> { room.scrollDown(); return null; });
    assertEquals(end, scroller.getValue());
    Harness.onAwt(() -> { room.clear(); return null; });
    assertEquals("", Harness.text(room));
    assertSame(room.getHeader(), room.getHeader().getParent().getComponent(0));
    Harness.onAwt(() -> { chat.openChat("nobody"); room.close(); return null; });
    assertSame(null, chat.findPanel("#view"));
    assertSame(null, chat.getTabs().findTab("#view"));
    BasePanel left = chat.findPanel("nobody");
    assertSame(left, chat.getActivePanel());
    assertSame(left.getHeader(), left.getHeader().getParent().getComponent(0));
  }
}
