/*
 * Shows a background image under a row of buttons in a TableLayout(1, 3) and displays each
 * button's hint as panel text while the mouse is over it. Subclasses add buttons in initButtons,
 * usually through createButton. createButton registers this panel as the mouse listener, so
 * mouseEntered and mouseExited drive setText. Click, press and release handlers are final and
 * empty, so subclasses cannot react to them through this listener.
 */
package norritro.view;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import norritro.layout.TableLayout;
import norritro.resources.IconLoader;
import norritro.resources.Messages;

public class MenuPanel extends ImagePanel implements ActionListener, MouseListener
{
	private static String imageName = decodeString(toXorChars(""));


	public MenuPanel()
	{
		this(true);
	}
	public MenuPanel(boolean useBackground) {
		super(useBackground);
		setLayout(new TableLayout(1, 3));
		// This runs inside the superclass constructor, so an override cannot yet see its own
		// subclass field initializers.
		initButtons();
	}
	public void actionPerformed(ActionEvent e) {
	}

	protected ChatButton createButton(String name, String messageKey, String iconName) {
		// The label is looked up by message key and the image by icon name.
		String label = Messages.getMessage(messageKey);
		Image image = IconLoader.getImage(iconName);
		ChatButton button = new ChatButton(name, label, image);
		// Without this registration the button's hint would never appear.
		button.addMouseListener(this);
		button.setName(name);
		return button;
	}

	protected Image getBackgroundImage() {
		Image image = IconLoader.getImage(imageName);
		return image;
	}

	public final void mouseEntered(MouseEvent e) {
		// The cast expects the event source to be a ChatButton, which is what createButton
		// registers.
		setText(((ChatButton)e.getSource()).getHint());
	}

	public final void mouseExited(MouseEvent e) {
		// Clearing the text makes drawText skip drawing.
		setText((String)null);
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
	}

	public final void mouseReleased(MouseEvent e) {
	}

	protected void initButtons() { }

	/**
	 * Uses the same scheme as ImagePanel but a different extra key.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ '7');
		return chars;
	}

	// Reverses the XOR obfuscation of string constants
	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 64; break;
			case 1:
				key = 117; break;
			case 2:
				key = 122; break;
			case 3:
				key = 40; break;
			default:
				key = 55;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
