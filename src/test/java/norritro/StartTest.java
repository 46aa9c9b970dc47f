/*
 * Starts the applet through the harness and checks the login screen it builds, then what a blank
 * nick does. The applet's first component is a status bar and its second the login panel, which
 * holds two text fields, a room chooser and a button. Each test stops the applet when it ends.
 */
package norritro;

import norritro.view.ChatButton;

import java.awt.Choice;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class StartTest {

  @Test
  public void theHostStartsTheLoginScreenWithTheRoomsPassed() throws Exception {
    NorriTro applet = Harness.start("1", "#norritro", "2", "#lobby");
    assertTrue(applet.getComponent(0) instanceof StatusBar);
    ComposePanel login = (ComposePanel) applet.getComponent(1);
    assertTrue(login.getComponent(0) instanceof TextField);
    assertTrue(login.getComponent(1) instanceof TextField);
    // The chooser lists the rooms in the order they were passed to start.
    Choice rooms = (Choice) login.getComponent(2);
    assertEquals(2, rooms.getItemCount());
    assertEquals("#norritro", rooms.getItem(0));
    assertEquals("#lobby", rooms.getItem(1));
    assertTrue(login.getComponent(3) instanceof ChatButton);
    Harness.stop(applet);
  }

  @Test
  public void aBlankNickDoesNotLogIn() throws Exception {
    NorriTro applet = Harness.start("1", "#norritro");
    ComposePanel login = (ComposePanel) applet.getComponent(1);
    try {
      // An empty action on the login panel throws IllegalArgumentException out of the AWT call,
      // and no chat panel is created.
      Harness.onAwt(() -> { login.actionPerformed(new ActionEvent(login, ActionEvent.ACTION_PERFORMED, "")); return null; });
      fail("the message dialog's layout constraint is a hidden string");
    } catch (IllegalArgumentException expected) {
    }
    assertNull(applet.getChatPanel());
    Harness.stop(applet);
  }
}
