package norritro.view;

import norritro.resources.Resources;
import norritro.ui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Panel to show text with a scroll bar on the side.
 */
public class ChatPane
extends Panel {

	private TextCanvas text;
	private ScrollBar scrollBar;
	private int rowHeight;

	private static final String[] keys;

	public ChatPane(Component focusKeeper, TextCanvas text) {
		setBackground(Color.white);

		this.text = text;
		this.text.host = focusKeeper;
		rowHeight = getFontMetrics(this.text.getFont()).getHeight();

		scrollBar = new ScrollBar(rowHeight);
		scrollBar.setFocusTarget(focusKeeper);

		setLayout(new BorderLayout());
		add(this.text, keys[0]);
		add(scrollBar, keys[1]);
		this.text.handler = scrollBar;
	}

	/** Draw the background. */
	public void paint(Graphics g) {
		super.paint(g);
		GuiUtils.fillBackground(g, this);
	}

	/** Override. */
	public void update(Graphics g) {
		paint(g);
	}

	/** Overridden to return a configurable preferred width. */
	public Dimension getPreferredSize() {
		return new Dimension(Resources.getInt(keys[2], 110), 0);
	}

	/** Notify TextCanvas to synchronize. */
	public void syncScroll() {
		text.scrollTo(scrollBar.getPosition());
	}

	/** Clears this chat pane. */
	public void clearText() {
		if (text != null) {
			text.clear();
		}
	}

	/**
	 * Append a text line to the text canvas.
	 */
	public void append(String line) {
		text.appendText(line);
	}

	/** Returns the text canvas. */
	public TextCanvas getTextCanvas() {
		return text;
	}

	/** Returns the scroll bar. */
	public ScrollBar getScrollBar() {
		return scrollBar;
	}

	/** Returns the number of lines this chat pane has. */
	public int getLineCount() {
		return text.getLineCount();
	}

	/** Prepares an obfuscated constant for {@link #decode(char[])}. */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1d;
		}
		return chars;
	}

	/** Decodes an obfuscated string constant. */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 45;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 118;
					break;
				case 3:
					mask = 52;
					break;
				default:
					mask = 29;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		keys = new String[] {
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars(""))
		};
	}
}
