/*
 * Size and drawing of one tab: measure fits a box around the title and optional icon, and four
 * paint methods draw that box within bounds as a tab with a bevelled top-left corner. The selected
 * and unselected variants differ in colours from TabColors and in how far the fill reaches. The
 * Left and Right variants differ in which outer edge gets a highlight line. Callers must set
 * bounds.x and bounds.y themselves, since measure only fills in width and height.
 */
package norritro.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

class TabShape {

    Component owner = null;
    private TabColors palette = null;
    String title = null;
    Image icon = null;
    /**
     * size holds the measured size; bounds copies its width and height and adds the position the
     * paint methods draw at.
     */
    Dimension size = new Dimension();
    Rectangle bounds = new Rectangle();
    int gap = 0;
    /**
     * Space added on each side of the content; paddingX also separates the icon from the title.
     */
    int paddingY = 5;
    int paddingX = 8;
    /**
     * Passed to Image.getWidth and getHeight so the image loader can notify it.
     */
    Component observer;

    public TabShape(TabColors palette, Component observer, Component owner, String title, Image icon) {
        this.palette = palette;
        this.observer = observer;
        this.owner = owner;
        this.title = title;
        this.icon = icon;
    }

    /**
     * For a 40-pixel title on a 15-pixel line with no icon, the size is 40 + 2*8 = 56 by 15 + 2*5
     * = 25. A 16x16 icon adds 16 + 8 to the width (80) and raises the content height to 16 (26 in
     * total). Image.getWidth and getHeight return -1 until the icon's size is known, so measure
     * after the icon has loaded.
     */
    public void measure(FontMetrics fm) {
        size.width = fm.stringWidth(title);
        size.height = fm.getHeight();
        if (icon != null) {
            size.width += icon.getWidth(observer) + paddingX;
            size.height = Math.max(icon.getHeight(observer), size.height);
        }
        size.width += 2 * paddingX;
        size.height += 2 * paddingY;
        bounds.width = size.width;
        bounds.height = size.height;
    }

    /**
     * Fill is a pentagon inset two pixels from the top and left, cut by a 6-pixel diagonal at the
     * top-left corner, and stopping two pixels above the bottom edge.
     */
    public void paintSelectedLeft(Graphics g) {

        boolean useBufferSave = ImagePanel.enabled;

        // fillPolygon closes the shape from the last vertex back to the first, and that closing
        // edge forms the diagonal.
        int xv[] = new int[5];
        int yv[] = new int[5];

        g.setColor(TabColors.selectedFill);
        xv[0] = bounds.x + 6;
        yv[0] = bounds.y + 2;
        xv[1] = bounds.x + bounds.width;
        yv[1] = bounds.y + 2;
        xv[2] = bounds.x + bounds.width;
        yv[2] = bounds.y + bounds.height - 2;
        xv[3] = bounds.x + 2;
        yv[3] = bounds.y + bounds.height - 2;
        xv[4] = bounds.x + 2;
        yv[4] = bounds.y + 6;
        g.fillPolygon(xv, yv, 5);
        // The light outline runs up the left edge, along the diagonal and the top, then down the
        // right edge. The shadow repeats the left edge, diagonal and top one pixel inside.
        g.setColor(TabColors.selectedLight);
        g.drawLine(bounds.x, bounds.y + bounds.height - 2, bounds.x, bounds.y + 6);
        g.drawLine(bounds.x, bounds.y + 6, bounds.x + 6, bounds.y);
        g.drawLine(bounds.x + 6, bounds.y, bounds.x + bounds.width - 1, bounds.y);
        g.drawLine(bounds.x + bounds.width, bounds.y + 1, bounds.x + bounds.width, bounds.y + bounds.height - 2);

        g.setColor(TabColors.selectedShadow);
        g.drawLine(bounds.x + 1, bounds.y + bounds.height - 3, bounds.x + 1, bounds.y + 6);
        g.drawLine(bounds.x + 1, bounds.y + 6, bounds.x + 6, bounds.y + 1);
        g.drawLine(bounds.x + 6, bounds.y + 1, bounds.x + bounds.width - 1, bounds.y + 1);

        if (norritro.ui.BufferedPanel.busy) {
            ImagePanel.enabled = !useBufferSave;
        }
    }

    /**
     * Same bevelled pentagon, but the fill stops two pixels short of the right edge and reaches
     * the bottom. The highlight runs along the bottom edge instead of the right one.
     */
    public void paintSelectedRight(Graphics g) {
        boolean useBufferSave = ImagePanel.enabled;

        int xv[] = new int[5];
        int yv[] = new int[5];

        g.setColor(TabColors.selectedFill);
        xv[0] = bounds.x + 2;
        yv[0] = bounds.y + 6;
        xv[1] = bounds.x + 2;
        yv[1] = bounds.y + bounds.height;
        xv[2] = bounds.x + bounds.width - 2;
        yv[2] = bounds.y + bounds.height;
        xv[3] = bounds.x + bounds.width - 2;
        yv[3] = bounds.y + 2;
        xv[4] = bounds.x + 6;
        yv[4] = bounds.y + 2;
        g.fillPolygon(xv, yv, 5);
        g.setColor(TabColors.selectedLight);
        g.drawLine(bounds.x + bounds.width - 2, bounds.y, bounds.x + 6, bounds.y);
        g.drawLine(bounds.x + 6, bounds.y, bounds.x, bounds.y + 6);
        g.drawLine(bounds.x, bounds.y + 6, bounds.x, bounds.y + bounds.height - 1);
        g.drawLine(bounds.x + 1, bounds.y + bounds.height, bounds.x + bounds.width - 2, bounds.y + bounds.height);
        g.setColor(TabColors.selectedShadow);
        g.drawLine(bounds.x + bounds.width - 3, bounds.y + 1, bounds.x + 6, bounds.y + 1);
        g.drawLine(bounds.x + 6, bounds.y + 1, bounds.x + 1, bounds.y + 6);
        g.drawLine(bounds.x + 1, bounds.y + 6, bounds.x + 1, bounds.y + bounds.height - 1);
        if (useBufferSave) {
            norritro.ui.BufferedPanel.busy = !norritro.ui.BufferedPanel.busy;
        }
    }

    /**
     * Like the selected left tab but filled down to the full height, in the unselected colours.
     */
    public void paintUnselectedLeft(Graphics g) {
        int xv[] = new int[5];
        int yv[] = new int[5];

        g.setColor(TabColors.unselectedFill);
        xv[0] = bounds.x + 6;
        yv[0] = bounds.y + 2;
        xv[1] = bounds.x + bounds.width;
        yv[1] = bounds.y + 2;
        xv[2] = bounds.x + bounds.width;
        yv[2] = bounds.y + bounds.height;
        xv[3] = bounds.x + 2;
        yv[3] = bounds.y + bounds.height;
        xv[4] = bounds.x + 2;
        yv[4] = bounds.y + 6;
        g.fillPolygon(xv, yv, 5);

        g.setColor(TabColors.unselectedLight);
        g.drawLine(bounds.x, bounds.y + bounds.height - 2, bounds.x, bounds.y + 6);
        g.drawLine(bounds.x, bounds.y + 6, bounds.x + 6, bounds.y);
        g.drawLine(bounds.x + 6, bounds.y, bounds.x + bounds.width - 1, bounds.y);
        g.drawLine(bounds.x + bounds.width, bounds.y + 1, bounds.x + bounds.width, bounds.y + bounds.height - 2);

        g.setColor(TabColors.unselectedShadow);
        g.drawLine(bounds.x + 1, bounds.y + bounds.height - 2, bounds.x + 1, bounds.y + 6);
        g.drawLine(bounds.x + 1, bounds.y + 6, bounds.x + 6, bounds.y + 1);
        g.drawLine(bounds.x + 6, bounds.y + 1, bounds.x + bounds.width - 1, bounds.y + 1);
    }

    /**
     * Fill reaches the full width and height, with the highlight along the bottom edge as in the
     * selected right tab.
     */
    public void paintUnselectedRight(Graphics g) {
        int xv[] = new int[5];
        int yv[] = new int[5];

        g.setColor(TabColors.unselectedFill);
        xv[0] = bounds.x + 2;
        yv[0] = bounds.y + 6;
        xv[1] = bounds.x + 2;
        yv[1] = bounds.y + bounds.height;
        xv[2] = bounds.x + bounds.width;
        yv[2] = bounds.y + bounds.height;
        xv[3] = bounds.x + bounds.width;
        yv[3] = bounds.y + 2;
        xv[4] = bounds.x + 6;
        yv[4] = bounds.y + 2;
        g.fillPolygon(xv, yv, 5);

        g.setColor(TabColors.unselectedLight);
        g.drawLine(bounds.x + bounds.width - 2, bounds.y, bounds.x + 6, bounds.y);
        g.drawLine(bounds.x + 6, bounds.y, bounds.x, bounds.y + 6);
        g.drawLine(bounds.x, bounds.y + 6, bounds.x, bounds.y + bounds.height - 1);
        g.drawLine(bounds.x + 1, bounds.y + bounds.height, bounds.x + bounds.width - 2, bounds.y + bounds.height);

        g.setColor(TabColors.unselectedShadow);

        g.drawLine(bounds.x + bounds.width - 2, bounds.y + 1, bounds.x + 6, bounds.y + 1);
        g.drawLine(bounds.x + 6, bounds.y + 1, bounds.x + 1, bounds.y + 6);
        g.drawLine(bounds.x + 1, bounds.y + 6, bounds.x + 1, bounds.y + bounds.height - 1);
    }
}
