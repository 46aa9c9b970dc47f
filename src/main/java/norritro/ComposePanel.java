/*
 * A login form drawn over a centered image: the user types a name and password, picks a room and
 * presses send to enter that room through the owning chat object. The panel is its own layout
 * manager and places each control at a configured offset from the image's top-left corner. Room
 * names come from numbered applet parameters. Labels, keys and names all come from a static table
 * that decode fills when the class loads.
 */
package norritro;

import norritro.resources.FilterConfig;
import norritro.resources.IconLoader;
import norritro.ui.BufferedPanel;
import norritro.ui.GuiUtils;
import norritro.ui.OptionDialog;
import norritro.view.ChatButton;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ComposePanel
    extends BufferedPanel
    implements ActionListener, LayoutManager {
  private NorriTro chat;
  private TextField passwordField = new TextField(20)
      , nameField = new TextField(20);
  private Choice roomChoice = new Choice();
  /**
   * The button label reads the static table declared below; this works because static fields are
   * set before any instance field.
   */
  private ChatButton sendButton = new ChatButton(strings[6]);
  /**
   * The table is read by position: 0, 1, 2 and 4 are point keys for layout, 3 the image name, 5
   * the blank-name message, 6 the button label and 7 the room parameter prefix.
   */
  private static String[] strings = {
      decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars(""))
      , decode(prepareChars("")),
  };

  public ComposePanel(NorriTro chat) {
    this.chat = chat;
    passwordField.setEchoChar('*');
    // The returned image is discarded; the call only requests the image before the first layout
    // and paint.
    IconLoader.getImage(strings[3]);

    setLayout(this);
    add(nameField);
    add(passwordField);
    add(roomChoice);
    add(sendButton);
    loadRooms();
    // Links each control to the next, in the order name, password, room, send button.
    GuiUtils.linkEnterKey(nameField, passwordField);
    GuiUtils.linkEnterKey(passwordField, roomChoice);
    GuiUtils.linkEnterKey(roomChoice, sendButton);
    sendButton.addActionListener(this);
    sendButton.setActive(true);
  }
  /**
   * Listens for action when the user hits 'send'.
   */
  public void actionPerformed(ActionEvent e) {
    // Only the name has to be non-blank; an empty password is passed on as is.
    if (!isBlank(nameField)) {
      // The chat object stays disabled while enterRoom runs and is re-enabled only after both
      // fields are cleared.
      chat.setEnabled(false);
      chat.enterRoom(nameField.getText(),
                           passwordField.getText(),
                           roomChoice.getSelectedItem());
      nameField.setText("");
      passwordField.setText("");
      chat.setEnabled(true);
    }
    else {
      {
        nameField.requestFocus();
        OptionDialog.showMessage(this, strings[5]);
      }
    }
  }
  /**
   * returns true if textfield is 'effectively' empty
   */
  public boolean isBlank(TextField field) {
    String text = field.getText();
    if (text == null)
      return true;
    if (text.trim().length() == 0)
      return true;
    else
      return false;
  }
  /**
   * loads in all rooms into the roomChoice.
   */
  private void loadRooms() {
    // Parameters are read as prefix1, prefix2 and so on, stopping at the first missing or blank
    // one, so a gap ends the list; if only prefix1 and prefix2 exist, two rooms are added.
    int i = 1;
    while (true) {
      String room = chat.getParameter(new StringBuffer(strings[7]).append(i).
                                   toString());
      if (room == null)
        return;
      else if (room.trim().length() == 0)
        return;
      else
        roomChoice.add(room);
      i++;
    }
  }

  /**
   * draws the compose image centered over the panel background
   */
  public void paintContent(Graphics g) {
    super.paintContent(g);
    // Centered drawing: in a 400x300 panel a 200x100 image is drawn at (100,100).
    Image image = IconLoader.getImage(strings[3]);
    Dimension size = getSize();
    g.drawImage(image,
                size.width / 2 - image.getWidth(this) / 2,
                size.height / 2 - image.getHeight(this) / 2,
                this);
  }

  /**
   * LayoutManager interface
   */
  public final void addLayoutComponent(String s, Component component) {
  }
  /**
   * LayoutManager interface
   */
  public final void removeLayoutComponent(Component component) {
  }
  /**
   * LayoutManager interface
   */
  public final Dimension preferredLayoutSize(Container container) {
    // Preferred and minimum sizes both report the current size, so this layout never asks its
    // parent for a different size.
    return container.getSize();
  }
  /**
   * LayoutManager interface
   */
  public final Dimension minimumLayoutSize(Container container) {
    return container.getSize();
  }

  /**
   * Places the controls at their configured offsets from the
   * centered compose image.
   */
  public final void layoutContainer(Container parentContainer) {
    Point nameP = FilterConfig.getPoint(strings[2]);
    Point passwordP = FilterConfig.getPoint(strings[1]);
    Point roomsP = FilterConfig.getPoint(strings[0]);
    Point buttonP = FilterConfig.getPoint(strings[4]);
    Image image = IconLoader.getImage(strings[3]);
    Dimension size = getSize();
    // Image.getWidth and getHeight return -1 while the size is still unknown, so values of zero or
    // less are clamped to 1 before dividing.
    int iw = image.getWidth(this), ih = image.getHeight(this);
    if (iw <= 0)
      iw = 1;
    if (ih <= 0)
      ih = 1;
    float wScale = (float) (size.width) / (float) iw,
       hScale = (float) (size.height) / (float) ih;
    if (wScale <= 0)
      wScale = 1;
    if (wScale <= 0)
      wScale = 1;
    placeField(passwordField, passwordP, wScale, hScale);
    placeField(nameField, nameP, wScale, hScale);
    placeField(roomChoice, roomsP, wScale, hScale);
    placeButton(sendButton, buttonP, wScale, hScale);

  }

  private final void placeField(Component field
                                , Point p
                                , float wScale
                                , float hScale) {
    Image image = IconLoader.getImage(strings[3]);
    Dimension size = getSize();
    int iw = image.getWidth(this), ih = image.getHeight(this);
    // x and y are the centered image's top-left corner; in a 400x300 panel with a 200x100 image
    // this is (100,100), and an offset of (20,30) puts the field at (120,130), 80 pixels wide at
    // its preferred height.
    int x = size.width / 2 - iw / 2;
    int y = size.height / 2 - ih / 2;
    field.setBounds(x + p.x, y + p.y, 80, field.getPreferredSize().height);
  }

  /**
   * Places the button
   */
  private final void placeButton(Component button
                                 , Point p
                                 , float wScale
                                 , float hScale) {
    Image image = IconLoader.getImage(strings[3]);
    Dimension size = getSize();
    int iw = image.getWidth(this), ih = image.getHeight(this);
    int x = size.width / 2 - iw / 2;
    int y = size.height / 2 - ih / 2;
    // Uses the same image-corner origin as placeField, but with a fixed width of 140.
    button.setBounds(x + p.x, y + p.y, 140, button.getPreferredSize().height);

  }

  // first step of unmasking a string constant
  private static char[] prepareChars(String s) {
    char[] c = s.toCharArray();
    // Only a single-character string is changed here, by XOR with 0x0d; longer strings pass
    // through unchanged.
    if (c.length == 1)
      c[0] ^= 0x0d;
    return c;
  }

  // XORs the characters with a repeating five-value key
  private static String decode(char[] c) {
    // The key value is chosen by position modulo 5, so index 7 uses case 2 (0x41); XOR undoes
    // itself, so a second pass restores the input.
    for (int i=0, n = c.length; i < n; i++ ) {
      int a = 0;
      switch (i%5) {
        case 0 : a = 0x69; break;
        case 1 : a = 0x6d; break;
        case 2 : a = 0x41; break;
        case 3 : a = 0x7b; break;
        default: a = 0x0d; break;
      }
      c[i] ^= a;
    }
    return new String(c).intern();
  }

} // end ComposePanel
