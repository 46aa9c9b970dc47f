/*
 * Paints a panel with an optional background image and then a single line of hint text placed to
 * the right of its child components. paintContent draws the background first and the text over it.
 * The background comes from getBackgroundImage, which subclasses override. Inside a ScrollPane the
 * image is sized to the visible viewport at the current scroll position; otherwise it is stretched
 * or drawn at natural size. setText stores the text and triggers a repaint.
 */
package norritro.view;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Hashtable;
import norritro.resources.IconLoader;
import norritro.resources.Resources;
import norritro.ui.BufferedPanel;
import norritro.ui.DrawUtils;
import norritro.ui.GuiUtils;

public class ImagePanel extends BufferedPanel
{
	private String text;
	private boolean useBackground;
	private Hashtable attributes = new Hashtable();

	public static boolean enabled;
	private static String fontName = decodeString(toXorChars(""));


	public ImagePanel()
	{
		// The no-argument form always paints a background image.
		this(true);
	}

	public ImagePanel(boolean useBackground)
	{
		this.useBackground = useBackground;
	}

	public void paintContent(Graphics g)
	{
		// The background goes first so the text ends up on top; when no background is used, the
		// clear also erases the previous frame.
		drawBackground(g);
		drawText(g);
	}

	private void drawText(Graphics g)
	{
		Dimension size = getSize();
		// A null text draws nothing, which is how MenuPanel hides the hint.
		if (this.text == null)
		{
			return;
		}
		g.setFont(Resources.getFont(fontName));
		// The text starts 10 pixels past the rightmost child edge, so if the last button ends at
		// x=120 the text begins at x=130.
		int x = GuiUtils.maxComponentRight(this) + 10;

		DrawUtils.drawString(g, this.text, x, 0, size.height);
	}

	private void drawBackground(Graphics g)
	{
		Dimension size = getSize();
		if (!this.useBackground)
		{
			g.clearRect(0, 0, size.width, size.height);
			return;
		}

		Image image = getBackgroundImage();
		// With no image nothing is painted, not even a clear.
		if (image == null)
			return;

		// Drawing at the scroll position with viewport size keeps the image covering exactly the
		// visible area wherever the view is scrolled.
		if ((getParent() instanceof ScrollPane))
		{
			ScrollPane scrollPane = (ScrollPane)getParent();
			Dimension viewportSize = scrollPane.getViewportSize();
			Point scrollPosition = scrollPane.getScrollPosition();
			g.drawImage(image, scrollPosition.x, scrollPosition.y, viewportSize.width, viewportSize.height, this);
		}
		else
		{
			if (isImageStretched())
				g.drawImage(image, 0, 0, size.width, size.height + 2, this);
			else
				g.drawImage(image, 0, 0, this);
		}
	}

	/**
	 * Subclasses return false to draw the image unscaled from the top-left corner.
	 */
	protected boolean isImageStretched()
	{
		return true;
	}

	public void refreshLayout()
	{
		// Invalidating before validating forces the layout to be recomputed now rather than left
		// cached.
		invalidate();
		validate();
	}

	protected void removeFromParent()
	{
		// The panel must already have a parent; with none, getParent returns null and the next
		// call throws NullPointerException.
		Container parent = getParent();
		parent.remove(this);
		parent.invalidate();
		parent.validate();
	}

	protected Image getBackgroundImage()
	{
		Image image = IconLoader.getDefaultBackground();
		return image;
	}

	public Object getAttribute(Object key)
	{
		return this.attributes.get(key);
	}

	public void setText(String text)
	{
		this.text = text;
		repaint();
	}

	public boolean isFocusTraversable()
	{
		return false;
	}

	/**
	 * Only a one-character string gets an extra XOR here; any other length passes through
	 * unchanged.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ '2');
		return chars;
	}

	// Reverses the XOR obfuscation of string constants
	private static String decodeString(char[] chars) {
		// Each char is XORed in place with one of five keys, picked by index modulo 5, and the
		// result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 107; break;
			case 1:
				key = 17; break;
			case 2:
				key = 100; break;
			case 3:
				key = 66; break;
			default:
				key = 50;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
