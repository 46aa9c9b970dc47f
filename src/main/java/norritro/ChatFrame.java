/*
 * Holds the chat panel in its own top-level window once it is detached. When the window first
 * opens it brings itself to the front. A close request disposes the window and then calls
 * frameClosed on the owning chat object.
 */
package norritro;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ChatFrame extends Frame implements WindowListener {
  private NorriTro chat;

  public ChatFrame(NorriTro chat) {
    this.chat = chat;
    addWindowListener(this);
  }
  public void windowOpened(WindowEvent e) {
    toFront();
  }
  public void windowIconified(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
  }
  public void windowDeactivated(WindowEvent e) {
  }
  public void windowClosing(WindowEvent e) {
    dispose();
    chat.frameClosed();
  }
  public void windowClosed(WindowEvent e) {
  }
  public void windowActivated(WindowEvent e) {
  }

}
