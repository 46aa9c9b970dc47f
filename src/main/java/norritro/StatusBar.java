/*
 * A title bar built from three edge images, with an icon, a title and two buttons anchored in its
 * bottom-right corner. Clicking the first button, or double-clicking elsewhere with the left
 * button, moves the chat panel into a ChatFrame and hides the bar. The second button runs the
 * panel's secondary action, and restore reverses a detach. Painting goes through an off-screen
 * buffer, which is dropped on resize and rebuilt at the new size.
 */
package norritro;

import norritro.resources.IconLoader;
import norritro.resources.Resources;
import norritro.ui.DrawUtils;
import norritro.ui.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class StatusBar
    extends Panel
    implements MouseListener, ComponentListener {
  private NorriTro chat;
  /**
   * Starts as table entry 3; if the title is null, paintContents skips the text.
   */
  private String title = strings[3];
  private ChatFrame frame;
  /**
   * Off-screen image matching the bar's size; null means getBuffer creates a new one.
   */
  private Image buffer;
  /**
   * anchorToCorner shifts its argument in place, so the area stored here is already in bar
   * coordinates, and paintContents can fill it directly.
   */
  private Rectangle pressedArea;
  /**
   * Read by position: 0 is the detach command, 1 the secondary command, 2 a font name, 3 the
   * starting title and 4 the text drawn after a clipped title.
   */
  private static String
      [] strings = {
      decode(prepareChars("")), decode(prepareChars("")),
      decode(prepareChars("")),
      decode(prepareChars("")), decode(prepareChars("")),
  };

  public StatusBar(NorriTro chat) {
    this.chat = chat;
    setForeground(Color.white);
    setFont(Resources.getFont(strings[2]));
    addMouseListener(this);
    addComponentListener(this);

  }
  public void componentResized(ComponentEvent e) {
    // Dropping the buffer makes the next paint create one at the new size.
    buffer = null;
  }
  public void componentHidden(ComponentEvent e) {
  }
  public void componentMoved(ComponentEvent e) {
  }
  public void componentShown(ComponentEvent e) {
  }
  public void mouseClicked(MouseEvent mouseEvent) {

    Point p = mouseEvent.getPoint();
    Rectangle r;

    // The buttons are tested first, so a double-click on a button runs only that button's command.
    r = anchorToCorner(IconLoader.getDetachButtonArea());
    if (r.contains(p)) {
      handleCommand(strings[0]);
      return;

    }

    r = anchorToCorner(IconLoader.getSecondaryButtonArea());
    if (r.contains(p)) {
      handleCommand(strings[1]);
      return;

    }

    if (mouseEvent.getClickCount() > 1 && GuiUtils.isLeftButton(mouseEvent))
      handleCommand(strings[0]);

  }

  /**
   * Converts a rectangle from image coordinates to bar coordinates by aligning the button area's
   * bottom-right corner with the bar's. With a button area of (200,0,73,20), a button at (210,2)
   * and a 500x24 bar, the result is x=210-200+500-73=437, y=2-0+24-20=6.
   */
  private Rectangle anchorToCorner(Rectangle r) {
    Dimension size = getSize();
    Rectangle buttonArea = IconLoader.getButtonArea();
    r.y -= buttonArea.y;
    r.x -= buttonArea.x;
    r.x = (size.width - buttonArea.width) + r.x;
    r.y = (size.height - buttonArea.height) + r.y;
    return r;
  }

  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    Point p = e.getPoint();
    Rectangle r;

    r = IconLoader.getDetachButtonArea();
    if (anchorToCorner(r).contains(p))
      pressedArea = r;

    // If both rectangles contained the point, the second one would win.
    r = IconLoader.getSecondaryButtonArea();
    if (anchorToCorner(r).contains(p))
      pressedArea = r;

    repaint();
  }

  public void mouseReleased(MouseEvent e) {
    // Release always clears the highlight; commands run only in mouseClicked.
    pressedArea = null;
    repaint();
  }
  /**
   * Runs the command bound to one of the status bar buttons.
   */
  public void handleCommand(String code) {
    // The frame is created once and then reused. Adding the chat panel moves it out of its current
    // container, and the bar then hides itself.
    if (code.equals(strings[0])) {
      if (frame == null)
        frame = new ChatFrame(chat);
      frame.setTitle(title);
      frame.setIconImage(IconLoader.getIcon());
      frame.add(chat.getChatPanel());
      DrawUtils.positionWindow(null, frame);
      frame.setVisible(true);
      setVisible(false);
      return;
    }
    // The secondary action runs when table entry 1 ends with the code, which includes an exact
    // match.
    if (strings[1].endsWith(code)) {
      chat.getChatPanel().performSecondaryAction();
      return;
    }
  }

  protected Image getBuffer() {
    if (buffer == null) {
      Dimension size = getSize();
      buffer = createImage(size.width, size.height);
    }
    return buffer;
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    // Drawing into the buffer and copying it in one step, together with update skipping the
    // background clear, keeps the bar from redrawing in visible stages.
    Graphics bufferG = getBuffer().getGraphics();
    paintContents(bufferG);
    g.drawImage(getBuffer(), 0, 0, this);
    bufferG.dispose();
  }

  public void paintContents(Graphics g) {
    Dimension size = getSize();
    Image left = IconLoader.getLeftImage();
    Image middle = IconLoader.getMiddleImage();
    Image right = IconLoader.getRightImage();
    // These fixed widths are used only for clipping the title, not for drawing the edge images.
    int leftWidth = 15;
    int rightWidth = 73;

    // draw left edge of toolbar
    g.drawImage(left, 0, 0, left.getWidth(this), left.getHeight(this), this);

    // draw middle of toolbar
    g.drawImage(middle
                , left.getWidth(this)
                , 0
                , size.width - right.getWidth(this)
                , middle.getHeight(this)
                , this);

    // draw right edge of toolbar
    g.drawImage(right
                , size.width - right.getWidth(this)
                , 0
                , right.getWidth(this)
                , right.getHeight(this)
                , this);

    // paint pressed zones
    if (pressedArea != null) {
      // XOR mode with gray inverts the pressed rectangle, and setPaintMode switches back before
      // the icon and text are drawn.
      g.setXORMode(Color.gray);
      g.fillRect(pressedArea.x, pressedArea.y, pressedArea.width,
                 pressedArea.height);
      g.setPaintMode();

    }

    // Text starts 4 pixels in; after a 16-pixel icon it moves to 4+16+3=23.
    int x = 4;
    Image icon = IconLoader.getIcon();
    if (icon != null) {
      g.drawImage(icon
                  , x
                  , size.height / 2 - icon.getHeight(this) / 2
                  , icon.getWidth(this)
                  , icon.getHeight(this)
                  , this);
      x += icon.getWidth(this) + 3;
    }

    if (title == null)
      return;
    FontMetrics metrics = g.getFontMetrics();
    int h = metrics.getHeight();
    int labelWidth = metrics.charsWidth(title.toCharArray(), 0, title.length());
    // Baseline that centers the text vertically: with a bar height of 24, font height 14 and
    // ascent 11, y=12-7+11=16.
    int y = size.height / 2 - h / 2 + metrics.getAscent();

    // The title is clipped when it would reach the right-hand buttons: for a 300-pixel bar the
    // limit is 220, so a 210-pixel title (210+15=225) is clipped to 220 pixels starting at 15, and
    // entry 4 is drawn at 221.
    if (labelWidth + leftWidth > size.width - (rightWidth + 7)) {
      int w = size.width - (rightWidth + 7);
      if (w < 0)
        w = 0;
      Rectangle areaToClip = g.getClipBounds();
      g.setClip(leftWidth, 0, w, size.height);

      g.drawString(title, x, y);
      // The old clip is restored first so that the trailing text is not clipped away.
      g.setClip(areaToClip);
      g.drawString(strings[4], w + 1, y);
      return;
    }
    g.drawString(title, x, y);
  }

  public void setTitle(String title) {
    this.title = title;
    repaint();
    // The detached frame's title is kept in step with the bar's title.
    if (frame != null)
      frame.setTitle(title);
  }

  public Dimension getPreferredSize() {
    // Width is a nominal 300; the height follows the left edge image.
    return new Dimension(300, IconLoader.getLeftImage().getHeight(this));
  }

  /**
   * shows the status bar again and closes the detached frame
   */
  public void restore() {
    // Clearing frame afterwards makes the next detach build a new ChatFrame.
    setVisible(true);
    frame.dispose();
    frame = null;
  }

  // first step of unmasking a string constant
  private static char[] prepareChars(String s) {
    // Only a single-character string is changed here, by XOR with 0x2a.
    char[] c = s.toCharArray();
    if (c.length == 1)
      c[0] ^= 0x2a;
    return c;
  }

  // XORs the characters with a repeating five-value key
  private static String decode(char[] c) {
    // Same scheme as in ComposePanel, with a different five-value key chosen by position modulo 5.
    for (int i=0, n = c.length; i < n; i++ ) {
      int a = 0;
      switch (i%5) {
        case 0 : a = 0x02; break;
        case 1 : a = 0x11; break;
        case 2 : a = 0x17; break;
        case 3 : a = 0x77; break;
        default: a = 0x2a; break;
      }
      c[i] ^= a;
    }
    return new String(c).intern();
  }

} // end StatusBar
