package norritro;

import norritro.chat.BasePanel;
import norritro.chat.UserLevelComparator;
import norritro.model.ChatItem;
import norritro.net.IrcConnection;
import norritro.net.LoginFailedException;
import norritro.view.Tab;
import norritro.widget.ItemNode;
import norritro.widget.TreeView;

import java.awt.Choice;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ChatTest extends Harness {
  @Test
  public void theLoginScreenLogsInAndJoinsThePickedRoom() throws Exception {
    String nick = Harness.nick("ann");
    first = Harness.start("1", "#norritro", "2", "#lobby");
    Harness.onAwt(() -> {
      ComposePanel login = (ComposePanel) first.getComponent(1);
      ((TextField) login.getComponent(0)).setText(nick);
      ((Choice) login.getComponent(2)).select("#lobby");
      login.actionPerformed(new ActionEvent(login, ActionEvent.ACTION_PERFORMED, ""));
      return null;
    });
    Harness.waitFor(() -> Harness.panel(first, "#lobby") != null);
    assertSame(Harness.panel(first, "#lobby"), first.getChatPanel().getActivePanel());
    assertTrue(first.getChatPanel().getConnection().isConnected());
  }

  @Test
  public void aRefusedNickFailsTheLogin() throws Exception {
    String nick = Harness.nick("ann");
    first = Harness.login(nick, "#refused");
    IrcConnection connection = new IrcConnection();
    connection.setListener(() -> { });
    connection.setNick(nick);
    connection.setUserName(nick);
    try {
      connection.open("", 6667, null);
      fail("the nick is taken");
    } catch (LoginFailedException expected) {
      assertTrue(expected.getMessage().length() > 0);
    }
    assertTrue(!connection.isConnected());
  }

  @Test
  public void twoUsersChatInTheRoomBothWays() throws Exception {
    String ann = Harness.nick("ann");
    String bob = Harness.nick("bob");
    first = Harness.login(ann, "#both");
    second = Harness.login(bob, "#both");
    Harness.type(first, "hello \u00034red");
    Harness.waitFor(() -> Harness.text(Harness.panel(second, "#both")).contains("<" + ann + "> hello \u00034red"));
    assertTrue(Harness.text(Harness.panel(first, "#both")).contains("<" + ann + "> hello"));
    Harness.type(first, "\u00034red word\u000f plain");
    Harness.waitFor(() -> Harness.text(Harness.panel(second, "#both")).contains("<" + ann + "> \u00034red word\u000f plain"));

    Harness.onAwt(() -> { first.getChatPanel().openChat("nobody"); return null; });
    Harness.type(second, "hi back");
    Harness.waitFor(() -> Harness.text(Harness.panel(first, "#both")).contains("<" + bob + "> hi back"));
    Tab tab = first.getChatPanel().getTabs().findTab("#both");
    assertEquals(Color.red, tab.getForeground());
    Harness.onAwt(() -> {
      tab.mousePressed(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 1, 1, 1, false));
      return null;
    });
    assertEquals(Color.black, tab.getForeground());
    assertSame(Harness.panel(first, "#both"), first.getChatPanel().getActivePanel());
  }

  @Test
  public void aPrivateMessageOpensATabForItsSender() throws Exception {
    String ann = Harness.nick("ann");
    String bob = Harness.nick("bob");
    first = Harness.login(ann, "#private");
    second = Harness.login(bob, "#private");
    Harness.type(first, "/privmsg " + bob + " :just you");
    Harness.waitFor(() -> Harness.panel(second, ann) != null
        && Harness.text(Harness.panel(second, ann)).contains("<" + ann + "> just you"));
    Harness.onAwt(() -> { second.getChatPanel().openChat(ann); return null; });
    Harness.type(second, "just you too");
    Harness.waitFor(() -> Harness.panel(first, bob) != null
        && Harness.text(Harness.panel(first, bob)).contains("<" + bob + "> just you too"));
    assertTrue(!Harness.text(Harness.panel(first, "#private")).contains("just you too"));
  }

  @Test
  public void aSlashLineGoesToTheServer() throws Exception {
    first = Harness.login(Harness.nick("ann"), "#slash");
    Harness.type(first, "/join #slashed");
    Harness.waitFor(() -> Harness.panel(first, "#slashed") != null);
    assertSame(Harness.panel(first, "#slashed"), first.getChatPanel().getActivePanel());
  }

  @Test
  public void usersSortOperatorsThenVoicedThenTheRestByName() throws Exception {
    TreeView users = Harness.onAwt(() -> {
      TreeView tree = new TreeView(0);
      tree.setShowRoot(false);
      UserLevelComparator order = new UserLevelComparator();
      String[] names = { "zed", "amy", "Bob", "op", "voice" };
      int[] levels = { 2, 2, 2, 0, 1 };
      for (int i = 0; i < names.length; i++)
        tree.addSorted(new ItemNode(names[i], new ChatItem(names[i], null, levels[i])), order);
      return tree;
    });
    assertEquals("op\nvoice\namy\nBob\nzed", users.getText());
  }
}
