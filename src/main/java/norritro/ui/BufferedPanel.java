/*
 * Panel that paints through an offscreen image to avoid flicker: paint renders paintContent into a
 * cached buffer and copies it to the screen with one drawImage. The buffer is created lazily at
 * the panel's current size and dropped on every resize, which is why the panel listens to its own
 * component events. Its preferred size can be pinned with a fixed Dimension; otherwise the layout
 * decides.
 */
package norritro.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class BufferedPanel extends Panel implements ComponentListener {

    /**
     * Offscreen image sized to the panel. It is null until the first paint and again after each
     * resize.
     */
    private Image buffer;
    public static boolean busy;

    public void componentResized(ComponentEvent ce) {
        // Discarding the image makes the next getBuffer build one at the new size.
        buffer = null;
    }

    public void componentHidden(ComponentEvent ce) {
    }

    public void componentMoved(ComponentEvent ce) {
    }

    public void componentShown(ComponentEvent ce) {
    }
    private Dimension preferredSize;

    public BufferedPanel() {
        super();
        addComponentListener(this);
    }

    public BufferedPanel(int width, int height) {
        this(new Dimension(width, height));
    }

    public BufferedPanel(Dimension preferredSize) {
        super();
        this.preferredSize = preferredSize;
        addComponentListener(this);
    }

    public BufferedPanel(LayoutManager layout) {
        setLayout(layout);
        addComponentListener(this);
    }

    /**
     * Component.createImage returns null while the panel is not displayable, so this should only
     * be reached while painting.
     */
    protected Image getBuffer() {
        if (buffer == null) {
            Dimension size = getSize();
            buffer = createImage(size.width, size.height);
        }
        return buffer;
    }

    /**
     * Subclasses draw in paintContent, and paint is final so every frame goes through the buffer;
     * the buffer's Graphics is a fresh context on each call and is disposed after the copy.
     */
    public final void paint(Graphics g) {
        Graphics bufferGraphics = getBuffer().getGraphics();
        paintContent(bufferGraphics);
        g.drawImage(getBuffer(), 0, 0, this);
        bufferGraphics.dispose();
    }

    /**
     * AWT's default update clears the component before painting. Calling paint directly skips that
     * clear, since the buffer covers the whole area.
     */
    public final void update(Graphics g) {
        paint(g);
    }

    /**
     * By default the container paints its children, then GuiUtils.fillBackground runs. Subclasses
     * override this to draw their own content into the buffer.
     */
    public void paintContent(Graphics g) {
        super.paint(g);
        GuiUtils.fillBackground(g, this);
    }

    @Override
    public Dimension getPreferredSize() {
        // A set fixed size wins; setFixedSize(null) restores the layout-computed size.
        if (preferredSize != null) {
            return preferredSize;
        }
        return super.getPreferredSize();
    }

    public void setFixedSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }
}
