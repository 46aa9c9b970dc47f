/*
 * A 15-pixel-wide vertical scroll bar that keeps a line position from 0 to count - 1 and draws an
 * up button, a track, a thumb and a down button into an offscreen image. Clicks on the buttons or
 * the track, thumb drags and held arrow buttons all change the position, and each change repaints
 * and calls notifyParent, which asks the parent ChatPane to sync its text to the position. Holding
 * an arrow button starts a CancellableThread that runs run(), stepping every 150 ms until
 * mouseReleased shuts it down. Mouse movement swaps the button and thumb icons for hover variants.
 */
package norritro.view;

import norritro.resources.IconLoader;
import norritro.resources.Resources;
import norritro.ui.CancellableThread;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ScrollBar
extends Canvas
implements MouseListener, MouseMotionListener, Runnable, ComponentListener, ActionHandler {

	/** The size of this component. */
	private final Dimension preferredSize;

	/**
	 * Hit areas for mouse events; paint moves downButton and thumb and resizes track, so hit tests
	 * use the geometry of the last paint.
	 */
	private final Rectangle upButton;
	private final Rectangle downButton;
	private final Rectangle thumb;
	private final Rectangle track;

	/**
	 * The mouse and thread paths keep this in 0..count-1; setState and setPositionAndNotify store
	 * their value unchecked.
	 */
	private int position;
	private int count;
	private final int unitIncrement;

	private boolean dragging;
	/**
	 * 0 means up button, 1 down button, 2 thumb, 3 elsewhere; it starts at 0.
	 */
	private int hoverState;

	private Image upImage;
	private Image downImage;
	private Image thumbImage;
	private Component focusTarget;

	/**
	 * Built fresh for each press on an arrow button and shut down on release; step holds its
	 * direction, -1 or 1.
	 */
	private CancellableThread scrollThread;
	private int step;

	/** Offscreen buffer used for painting. */
	private Image offscreen;

	private final Color trackColor;

	private static final String colorKey;

	public ScrollBar(int unitIncrement) {
		this.upButton = new Rectangle(0, 0, 15, 14);
		this.downButton = new Rectangle(0, 0, 15, 14);
		this.thumb = new Rectangle(0, 0, 15, 14);
		this.track = new Rectangle(0, 14, 15, 2);
		// 43 high fits the 14-pixel up button, the 15-pixel down area and a 14-pixel thumb.
		this.preferredSize = new Dimension(15, 43);

		this.unitIncrement = unitIncrement;
		position = 0;
		count = 1;
		dragging = false;

		trackColor = Resources.getColor(colorKey, new Color(222, 222, 222));

		addMouseListener(this);
		addMouseMotionListener(this);
		upImage = IconLoader.upIcon();
		downImage = IconLoader.downIcon();
		thumbImage = IconLoader.thumbIcon();
		addComponentListener(this);
	}

	public void componentResized(ComponentEvent e) {
		// The buffer matches the component size, so it is dropped here and rebuilt by the next
		// paint.
		offscreen = null;
	}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}

	public void mouseClicked(MouseEvent e) {
		if (upButton.contains(e.getX(), e.getY())) {
			if (position > 0) {
				position--;
				repaint();
				notifyParent();
			}
		} else if (downButton.contains(e.getX(), e.getY())) {
			if (position < count - 1) {
				position ++;
				repaint();
				notifyParent();
			}
		} else if (track.contains(e.getX(), e.getY()) && count > 1) {
			if (e.getY() < thumb.y) {
				// A click above the thumb pages by the height in rows: height 200 with
				// unitIncrement 16 moves 12 lines, clamped at 0.
				position = position - getSize().height / unitIncrement;
				if (position < 0) {
					position = 0;
				}
				repaint();
				notifyParent();
			} else if (e.getY() > thumb.y + 14) {
				position = position + getSize().height / unitIncrement;
				if (position > count - 1) {
					position = count - 1;
				}
				repaint();
				notifyParent();
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();

		if (upButton.contains(p)) {
			// Any earlier scroll thread is shut down before a new one is created and started.
			resetThread();
			startScroll(-1);
		} else if (downButton.contains(p)) {
			resetThread();
			startScroll(1);
		} else if (thumb.contains(p)) {
			dragging = true;
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (!dragging) {
			return;
		}

		/** Calculate the new position. */
		int newPosition = (count - 1) * (e.getY() - 14) / (getSize().height - 43);

		if (newPosition == position) {
			return;
		} else if (newPosition < 0) {
			return;
		} else if (newPosition >= count) {
			return;
		}

		/** Update the view. */
		position = newPosition;
		repaint();
		notifyParent();
	}

	public void mouseReleased(MouseEvent e) {
		dragging = false;
		// Ends dragging and held-button scrolling, then hands focus back to the target.
		stopScrolling();
		if (focusTarget != null) {
			focusTarget.requestFocus();
		}
	}

	public void mouseEntered(MouseEvent e) {
		updateHover(e);
	}

	public void mouseExited(MouseEvent e) {
		updateHover(e);
	}

	public void mouseMoved(MouseEvent e) {
		updateHover(e);
	}

	public void updateHover(MouseEvent e) {
		Point p = e.getPoint();

		if (upButton.contains(p)) {
			// Repaints only when the region changes; each region selects its own hover icon and
			// resets the other two.
			if (hoverState == 0) {
				return;
			} else {
				hoverState = 0;
				upImage = IconLoader.upHoverIcon();
				downImage = IconLoader.downIcon();
				thumbImage = IconLoader.thumbIcon();
				repaint();
			}
		} else if (downButton.contains(p)) {
			if (hoverState == 1) {
				return;
			} else {
				hoverState = 1;
				upImage = IconLoader.upIcon();
				downImage = IconLoader.downHoverIcon();
				thumbImage = IconLoader.thumbIcon();
				repaint();
			}
		} else if (thumb.contains(p)) {
			if (hoverState == 2) {
				return;
			} else {
				hoverState = 2;
				upImage = IconLoader.upIcon();
				downImage = IconLoader.downIcon();
				thumbImage = IconLoader.thumbPressedIcon();
				repaint();
			}
		} else {
			if (hoverState == 3) {
				return;
			} else {
				hoverState = 3;
				upImage = IconLoader.upIcon();
				downImage = IconLoader.downIcon();
				thumbImage = IconLoader.thumbIcon();
				repaint();
			}
		}
	}

	private void startScroll(int direction) {
		setStep(direction);
		scrollThread.start();
	}

	private void resetThread() {
		if (scrollThread != null) {
			scrollThread.shutdown();
			scrollThread = null;
		}
		scrollThread = new CancellableThread(this);
	}

	private void stopScrolling() {
		if (scrollThread == null) {
			return;
		}

		scrollThread.shutdown();
		scrollThread = null;
	}

	/** Scrolls one line up. */
	public void scrollUp() {
		if (position <= 0) {
			return;
		}
		position--;
		repaint();
		notifyParent();
	}

	/** Scrolls one line down. */
	public void scrollDown() {
		if (position >= count - 1) {
			return;
		}
		position++;
		repaint();
		notifyParent();
	}

	/** Notify the parent. */
	public void notifyParent() {
		((ChatPane)getParent()).syncScroll();
	}

	/** Overridden to intercept. */
	public void paint(Graphics g) {
		// Everything is drawn offscreen and copied once at the end; update calls paint directly,
		// so the background is not cleared first.
		Graphics offg = getOffscreen().getGraphics();
		offg.setColor(trackColor);
		int height = getSize().height;

		// The track lies between the 14-pixel up button and the down button drawn 15 pixels above
		// the bottom, hence height - 29.
		offg.fillRect(0, 14, 15, height - 29);
		track.setSize(15, height - 29);

		offg.drawImage(upImage, 0, 0, this);
		offg.drawImage(downImage, 0, height - 15, this);
		downButton.setLocation(0, height - 15);

		if (count > 0) {
			// Maps position linearly over height - 43 pixels: height 200, count 11, position 5
			// gives 5*157/10+14 = 92. With one line the thumb stays at 14.
			int thumbPosition = count <= 1 ? 14 : position * (height - 43) / (count - 1) + 14;
			thumb.setLocation(0, thumbPosition);
			offg.drawImage(thumbImage, 0, thumbPosition, this);
		}

		g.drawImage(getOffscreen(), 0, 0, this);
		offg.dispose();
	}

	/** Returns the offscreen image. */
	protected Image getOffscreen() {
		// Created lazily at the current size; componentResized and invalidate clear it.
		if (offscreen == null) {
			Dimension d = getSize();
			offscreen = createImage(d.width, d.height);
		}
		return offscreen;
	}

	/** Overridden to intercept. */
	public void update(Graphics g) {
		paint(g);
	}

	/** Sets the current scroll bar state. */
	public void setState(int position, int count) {
		// Both values are stored as given, without clamping.
		this.position = position;
		this.count = count;
		repaint();
	}

	public void setPositionAndNotify(int position) {
		this.position = position;
		repaint();
		notifyParent();
	}

	/** Returns the current position. */
	public int getPosition() {
		return position;
	}

	public int getCount() {
		return count;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setCount(int count) {
		this.count = count;
		repaint();
	}

	/** Overridden to return the size of this component. */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public Dimension getMinimumSize() {
		return preferredSize;
	}

	public void setFocusTarget(Component component) {
		this.focusTarget = component;
	}

	/**
	 * Thread to scroll in one direction while the mouse
	 * button is held down.
	 */
	public void run() {
		// When ImagePanel.enabled is set, the first pass skips the running check; every later pass
		// checks the thread's running flag and interrupt status.
		boolean skipCheck = ImagePanel.enabled;
		while (true) {
			if (!skipCheck
					&& (!((CancellableThread) Thread.currentThread()).running || Thread.currentThread().isInterrupted())) {
				return;
			}
			skipCheck = false;

			try {
				// The first step comes only after the first 150 ms sleep.
				Thread.sleep(150);
			} catch (InterruptedException ie) {
				return;
			}

			// At either end the position stops changing, but the loop keeps running until the
			// thread is shut down.
			if (step > 0 && position < count - 1) {
				position += step;
				repaint();
				notifyParent();
			} else if (step < 0 && position > 0) {
				position += step;
				repaint();
				notifyParent();
			}
		}
	}

	public void invalidate() {
		// Drops the buffer and resets all three icons to their normal forms for the next paint.
		offscreen = null;
		upImage = IconLoader.upIcon();
		downImage = IconLoader.downIcon();
		thumbImage = IconLoader.thumbIcon();
		super.invalidate();
	}

	/** Prepares an obfuscated constant for {@link #decode(char[])}. */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x11;
		}
		return chars;
	}

	/** Decodes an obfuscated string constant. */
	private static String decode(char[] chars) {
		// Each character is XORed with a mask chosen by its index modulo 5; toChars first XORs a
		// one-character input with one extra value.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 20;
					break;
				case 2:
					mask = 68;
					break;
				case 3:
					mask = 96;
					break;
				default:
					mask = 17;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		colorKey = decode(toChars(""));
	}
}
