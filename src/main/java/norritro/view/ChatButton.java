package norritro.view;

import norritro.resources.IconLoader;
import norritro.resources.Resources;
import norritro.ui.DrawUtils;
import norritro.ui.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * A button component with a label, an optional icon and a command.
 */
public class ChatButton
extends Panel
implements MouseListener, FocusListener, KeyListener, NamedComponent {

	protected ActionListener listener;
	protected Dimension preferredSize;
	protected String label;
	protected Image icon;
	protected String command;

	/** Alignment of the content; 0 centers it. */
	protected int align;

	protected boolean hovered;
	protected boolean pressed;

	protected boolean focused;

	/** Marks the active button; a BorderedLabel draws its border by it. */
	protected boolean enabled;
	private boolean focusTraversable;

	Color savedColor;

	/** Allows attaching properties to this button. */
	private Hashtable properties;

	private static final String fontName;

	public ChatButton(String command) {
		this(command, command);
	}

	public ChatButton(String command, String label) {
		this(command, label, null);
	}

	public ChatButton(String command, String label, Image icon) {
		this.align = 0;   // default center alignment
		this.focusTraversable = false;
		this.properties = new Hashtable();

		this.command = command;
		this.label = label;
		this.icon = icon;

		setFont(Resources.getFont(fontName));
		computePreferredSize();
		addMouseListener(this);
		addFocusListener(this);
		addKeyListener(this);
	}

	public boolean isFocusTraversable() {
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable) {
		this.focusTraversable = focusTraversable;
	}

	/** Compute the preferred size of this button. */
	protected void computePreferredSize() {
		preferredSize = new Dimension(10, 10);

		if (icon == null) {
			if (label == null) {
				return;
			} else {
				/** The width of the label plus 2X5 padding. */
				preferredSize.width += labelWidth() + 10;

				/** The height of the label plus 2X5 padding. */
				preferredSize.height = Math.max(preferredSize.height, getFont().getSize()) + 10;
			}
		} else {
			int extraWidth = label == null ? 0 : labelWidth() + 13;
			int extraHeight = label == null ? 0 : 8;

			preferredSize.width += icon.getWidth(this) + extraWidth;
			preferredSize.height = Math.max(preferredSize.height, icon.getHeight(this)) + extraHeight;
		}
	}

	/** Overridden to return the preferred size. */
	public Dimension getPreferredSize() {
		if (preferredSize == null) {
			return super.getPreferredSize();
		} else {
			return preferredSize;
		}
	}

	/** Set the action listener. */
	public void addActionListener(ActionListener listener) {
		this.listener = listener;
	}

	/** Fire an action to the listeners. */
	protected void fireAction() {
		if (listener == null) {
			return;
		}

		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		listener.actionPerformed(ae);
	}

	private void saveColor(Graphics g) {
		savedColor = g.getColor();
	}

	private void restoreColor(Graphics g) {
		g.setColor(savedColor);
	}

	/** Draw a button. */
	private void drawButton(Graphics g, Dimension size, Image image, Color background) {
		if (image == null) {
			saveColor(g);
			g.setColor(background);
			g.fillRoundRect(1, 1, size.width, size.height, 10, 10);
			restoreColor(g);
			return;
		}

		int w = image.getWidth(this);
		int ws = image.getWidth(this) / 3;
		int h = image.getHeight(this);
		int wt = size.width;
		int ht = size.height;

		/** Draw the ends. */
		try {
			g.drawImage(image, 0, 0, ws, ht, 0, 0, ws, h, this);
			g.drawImage(image, wt - ws, 0, wt, ht, w - ws, 0, w, h, this);
			/** Draw the filling. */
			g.drawImage(image, ws, 0, wt - ws, ht, ws, 0, w - ws, h, this);
		} catch (RuntimeException re) {
			re.printStackTrace();
		}
	}

	/** Overridden to intercept. */
	public final void update(Graphics g) {
		paint(g);
	}

	/** Overridden to intercept. */
	public void paint(Graphics g) {
		boolean nightMode = ImagePanel.enabled;
		Dimension size = getSize();

		/** Draw the background. */
		if (hovered) {
			drawButton(g, size, IconLoader.hoverImage(), pressed ? Color.gray : getBackground());
		}
		if (!hovered || nightMode) {
			if (pressed) {
				drawButton(g, size, IconLoader.hoverImage(), Color.gray);
				if (nightMode) {
					drawButton(g, size, IconLoader.normalImage(), getBackground());
				}
			} else {
				drawButton(g, size, IconLoader.normalImage(), getBackground());
			}
		}

		/** Draw a contained symbol. */
		int iconWidth = 0, labelWidth = 0;
		int width = 0;

		if (icon != null) {
			iconWidth = icon.getWidth(this);
			width += iconWidth + 2;
		}
		if (label != null) {
			labelWidth = labelWidth();
			width += labelWidth;
		}

		/** Compute the offset. */
		int offset = 3;
		if (align == 0) {
			offset = centerX(width);
			if (nightMode) {
				// Night mode uses left-alignment.
				offset = 3;
			}
		}

		/** Draw the icon. */
		drawIcon(g, offset);

		/** Draw a contained label. */
		drawLabel(g, offset + iconWidth + 2, labelWidth);

		if (!focused) {
			return;
		}
		int inset = 3;
		DrawUtils.drawFrame(Color.black, g, inset, inset,
				size.width - inset * 2,
				size.height - inset * 2);
	}

	// KeyListener.

	/** Ignored. */
	public void keyTyped(KeyEvent ke) {}

	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER || ke.getKeyCode() == KeyEvent.VK_SPACE) {
			ke.consume();
			pressed = true;
			repaint();
			if (listener != null) {
				ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command, ke.getModifiers());
				listener.actionPerformed(ae);
			}
		}
	}

	public void keyReleased(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER || ke.getKeyCode() == KeyEvent.VK_SPACE) {
			ke.consume();
			pressed = false;
			repaint();
		}
	}

	/** Returns width of label. */
	private int labelWidth() {
		char[] chars = label.toCharArray();
		try {
			return getFontMetrics(getFont()).charsWidth(chars, 0, chars.length);
		} catch (Exception e) {
			/** Fallback solution. */
			return chars.length * 5;
		}
	}

	/** Returns y coordinate to draw a label at. */
	public int centerY(int height) {
		Dimension size = getSize();
		return (size.height / 2) - (height / 2);
	}

	/** Returns x coordinate to draw a label at. */
	public int centerX(int width) {
		return (getSize().width / 2) - (width / 2);
	}

	/** Draws the component's label. */
	public void drawLabel(Graphics g, int x, int width) {
		if (label == null) {
			return;
		}

		Color savedColor = g.getColor();
		g.setColor(getForeground());

		/** Change the font. */
		if (pressed && isBold()) {
			Font font = g.getFont();
			g.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
		}

		/** Draw the label. */
		FontMetrics fm = g.getFontMetrics();
		int y = centerY(fm.getHeight());
		g.drawString(label, x, y + fm.getAscent());
		g.setColor(savedColor);
	}

	public boolean isBold() {
		return false;
	}

	/** Draws the component's icon. */
	public void drawIcon(Graphics g, int x) {
		if (icon == null) {
			return;
		}

		/** Draw the icon. */
		int y = centerY(icon.getHeight(this));
		g.drawImage(icon, x, y, icon.getWidth(this), icon.getHeight(this), this);
	}

	/** Overridden to intercept a click event. */
	public void mouseClicked(MouseEvent me) {
		if (!GuiUtils.isLeftButton(me)) {
			return;
		}

		pressed = false;
		hovered = false;
		repaint();
		fireAction();
	}

	public void mouseEntered(MouseEvent me) {
		hovered = true;
		repaint();
	}

	public void mouseExited(MouseEvent me) {
		hovered = false;
		repaint();
	}

	/** Overridden to intercept a press. */
	public void mousePressed(MouseEvent me) {
		if (GuiUtils.isLeftButton(me)) {
			pressed = true;
			repaint();
		}
	}

	/** Overridden to intercept a release. */
	public void mouseReleased(MouseEvent me) {
		if (GuiUtils.isLeftButton(me)) {
			pressed = false;
			repaint();
		}
	}

	public void focusGained(FocusEvent fe) {
		focused = true;
		repaint();
	}

	public void focusLost(FocusEvent fe) {
		focused = false;
		repaint();
	}

	public void putProperty(Object key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	public String getCommand() {
		return command;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		computePreferredSize();
		repaint();
	}

	public void setActionCommand(String command) {
		this.command = command;
		repaint();
	}

	public void setAlignment(int align) {
		this.align = align;
	}

	public void setCommandSilently(String command) {
		this.command = command;
	}

	public String getActionCommand() {
		return command;
	}

	public String getControlName() {
		return command;
	}

	public String getHint() {
		return label;
	}

	public void setActive(boolean active) {
		enabled = active;
		repaint();
	}

	/** A default button takes the focus, so Enter presses it. */
	public void setDefaultButton(boolean defaultButton) {
		setFocusTraversable(defaultButton);
	}

	/** Prepares an obfuscated constant for {@link #decode(char[])}. */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3e;
		}
		return chars;
	}

	/** Decodes an obfuscated string constant. */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 57;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 126;
					break;
				default:
					mask = 62;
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
