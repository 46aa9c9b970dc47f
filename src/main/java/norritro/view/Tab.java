/*
 * A toggling tab button built on ChatButton: each left press flips its pressed state and fires the
 * command to the TabBar set as owner, while clicks do nothing. ChatButton registers the instance
 * as its own mouse listener, so these overrides replace the button's press and release handling.
 */
package norritro.view;

import norritro.resources.Resources;
import norritro.ui.GuiUtils;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class Tab
extends ChatButton
implements MouseListener {

	private static final String fontName;

	/** Instantiates a tab button. */
	public Tab(String command, String label, Image icon) {
		// ChatButton already set a font and size; the tab font is applied and the size recomputed
		// because label width depends on the font.
		super(command, label, icon);
		setFont(Resources.getFont(fontName));
		computePreferredSize();
	}

	/**
	 * Empty so a click does not fire a second action after the press.
	 */
	public void mouseClicked(MouseEvent me) {}

	public void mouseEntered(MouseEvent me) {
		hovered = true;
		repaint();
	}

	public void mouseExited(MouseEvent me) {
		hovered = false;
		repaint();
	}

	/** Overridden to intercept a press for toggle. */
	public void mousePressed(MouseEvent me) {
		// Compared by reference, so only the Color.red constant itself is reset to black, on any
		// button.
		if (getForeground() == Color.red) {
			setForeground(Color.black);
		}
		if (!GuiUtils.isLeftButton(me)) {
			return;
		}
		// The pressed flag doubles as the selected state; isBold makes drawLabel use bold while it
		// is set.
		pressed = !pressed;
		fireAction();
	}

	/** Overridden to intercept a release. */
	public void mouseReleased(MouseEvent me) {
		repaint();
	}

	public void setSelected(boolean pressed) {
		this.pressed = pressed;
		repaint();
	}

	/** The bar listens to its tabs. */
	public void setOwner(TabBar owner) {
		addActionListener(owner);
	}

	public boolean isPressed() {
		return pressed;
	}

	public boolean isBold() {
		return true;
	}

	/** Prepares an obfuscated constant for {@link #decode(char[])}. */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x2c;
		}
		return chars;
	}

	/** Decodes an obfuscated string constant. */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 6;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 15;
					break;
				default:
					mask = 44;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		fontName = decode(toChars(""));
	}
}
