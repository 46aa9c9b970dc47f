/*
 * Draws a horizontal bar of icon buttons from a ToolbarModelBuilder's item list and runs the
 * command behind a clicked button. setModel shares the builder's Vector, doLayout gives each item
 * its bounds from left to right, and paintContent walks the same list with the same spacing to
 * draw separators, button backgrounds and centered icons, plus the hovered item's label after the
 * last button. A ToolbarMouseHandler registered in the constructor updates hover and press state
 * and calls handleResponse, which may ask the user for field values before passing the command to
 * the owning window.
 */
package norritro.toolbar;

import norritro.view.MenuPanel;
import norritro.ui.DrawUtils;
import norritro.ui.OptionDialog;
import norritro.ui.TextUtils;
import norritro.resources.IconLoader;
import norritro.resources.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ToolbarPanel extends MenuPanel implements ComponentListener {
    /**
     * Right edge of the laid-out buttons, set by doLayout; paintContent draws the hovered label
     * starting 4 pixels past it.
     */
    private int contentWidth;
    private Vector items;
    private ToolbarMouseHandler mouseHandler = new ToolbarMouseHandler(this);
    private ToolbarModelBuilder model;
    private static String[] strings = new String[]{
        ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars(""))
    };

    public ToolbarPanel() {
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        setPreferredSize(new Dimension(0, 40));
    }

    public void setModel(ToolbarModelBuilder model) {
        this.model = model;
        // The builder's Vector is shared, not copied, so later changes to it appear after the next
        // layout.
        items = model.items;
        // Layout runs before the repaint, so every item has bounds before painting or hit testing
        // reads them.
        doLayout();
        repaint();
    }

    public void doLayout() {
        int flags = ToolbarModelBuilder.flags;
        super.doLayout();
        // Items start at x = 4 and y = 2; each separator takes 4 pixels and each button is 10
        // wider than its icon and 24 high, followed by a 2 pixel gap. With a 16 pixel icon, a
        // separator and a 20 pixel icon, the bounds are (4,2,26,24), the separator sits at 32, the
        // next bounds are (36,2,30,24) and contentWidth is 68.
        int x = 4;
        if (items == null) {
            return;
        }
        // a non-zero flag skips the bound check on the first pass
        for (int i = 0; (flags != 0 && i == 0) || i < items.size(); i++) {
            Object element = items.elementAt(i);
            if (element instanceof ToolbarSeparator) {
                ((ToolbarSeparator)element).setLocation(x, 2);
                x+=4;
                if (flags == 0) continue;
            }
            ToolbarItem toolbarItem = (ToolbarItem) element;
            int width = 10 + toolbarItem.icon.getWidth(this);
            toolbarItem.setBounds(new Rectangle(x, 2, width, 24));
            x+=width + 2;
        }
        contentWidth = x;
    }

    public void paintContent(Graphics graphics) {
        int flags = ToolbarModelBuilder.flags;
        super.paintContent(graphics);
        if (items == null) {
            return;
        }
        int height = getSize().height;
        int x = 4;
        // Must step x exactly as doLayout does, since separators and icons are placed at this
        // running x while button backgrounds use the stored bounds.
        for (int i = 0; (flags != 0 && i == 0) || i < items.size(); i++) {
            Object element = items.elementAt(i);
            if (element instanceof ToolbarSeparator) {
                Color color = graphics.getColor();
                graphics.setColor(Color.gray);
                // A gray line plus a lighter one shifted one pixel right and one pixel down.
                graphics.drawLine(x, 3, x, height - 4);
                graphics.setColor(Color.gray.brighter().brighter());
                graphics.drawLine(x + 1, 4, x + 1, height - 3);
                x+=4;
                graphics.setColor(color);
                if (flags == 0) continue;
            }
            ToolbarItem toolbarItem = (ToolbarItem) element;
            Image image = toolbarItem.icon;
            int width = toolbarItem.bounds.getSize().width;
            int iconWidth = toolbarItem.icon.getWidth(this);
            int iconHeight = toolbarItem.icon.getHeight(this);
            // Centers the icon in the button width and the full panel height: a 26 wide button
            // with a 16 pixel icon puts it 5 pixels in.
            int iconX = x + (width - iconWidth) / 2;
            int iconY = (height - iconHeight) / 2;
            // The background goes first so the icon is drawn on top of it.
            paintItem(graphics, toolbarItem);
            graphics.drawImage(image, iconX, iconY, this);
            x+=width + 2;
        }
        // Only the item the mouse handler currently tracks gets its label shown.
        if (ToolbarMouseHandler.getItem(mouseHandler) != null) {
            graphics.setFont(Resources.getFont(strings[6]));
            DrawUtils.drawCenteredText(graphics, ToolbarMouseHandler.getItem(mouseHandler).label, contentWidth + 4, 0, height);
        }
    }

    private void paintItem(Graphics graphics, ToolbarItem toolbarItem) {
        Rectangle rectangle = toolbarItem.bounds;
        boolean hovered = toolbarItem.hovered;
        boolean pressed = toolbarItem.pressed;
        // Hover wins: a hovered item uses the highlight image, filled gray if also pressed. A
        // pressed item that is not hovered also gets highlight and gray, and only an idle item
        // gets the plain image.
        if (hovered) {
            paintButton(graphics, rectangle, IconLoader.highlightImage(), pressed ? Color.gray : getBackground());
            return;
        }
        if (pressed) {
            paintButton(graphics, rectangle, IconLoader.highlightImage(), Color.gray);
        } else {
            paintButton(graphics, rectangle, IconLoader.plainImage(), getBackground());
        }
    }

    private void paintButton(Graphics graphics, Rectangle rectangle, Image image, Color color) {
        Dimension dimension = rectangle.getSize();
        int x = rectangle.getLocation().x;
        int y = rectangle.getLocation().y;
        // Without an image the color fills a rounded rectangle with 10 pixel arcs; with an image
        // the color is not used.
        if (image == null) {
            Color oldColor = graphics.getColor();
            graphics.setColor(color);
            graphics.fillRoundRect(x, y, dimension.width, dimension.height, 10, 10);
            graphics.setColor(oldColor);
            return;
        }
        // Three-slice drawing: the image is cut into thirds by width, the outer thirds are
        // stretched only vertically to the button edges and the middle third fills the rest. A 30
        // wide image on a 26 wide button gives 10 pixel edges and a middle from x+10 to x+16.
        int imageWidth = image.getWidth(this);
        int edgeWidth = image.getWidth(this) / 3;
        int imageHeight = image.getHeight(this);
        int width = dimension.width;
        int height = dimension.height;
        try {
            graphics.drawImage(image, x, y, x + edgeWidth, y + height, 0, 0, edgeWidth, imageHeight, this);
            graphics.drawImage(image, x + width - edgeWidth, y, x + width, y + height, imageWidth - edgeWidth, 0, imageWidth, imageHeight, this);
            graphics.drawImage(image, x + edgeWidth, y, x + width - edgeWidth, y + height, edgeWidth, 0, imageWidth - edgeWidth, imageHeight, this);
        }
        catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    public void handleResponse(String label, Hashtable attributes) {
        int flags = ToolbarModelBuilder.flags;
        // This label bypasses the attributes and sends a fixed command with no source, base path
        // or group.
        if (label.equals(strings[5])) {
            model.owner.runCommand(null, null, null, strings[3]);
            return;
        }
        String command = (String) attributes.get(strings[4]);
        // Without a field list the stored command runs unchanged.
        String fieldList = (String) attributes.get(strings[2]);
        if (fieldList != null) {
            // With an empty delimiter set the whole list is a single token, so the count is 1 for
            // a non-empty list.
            StringTokenizer stringTokenizer = new StringTokenizer(fieldList, "");
            int count = stringTokenizer.countTokens();
            String[] fields = new String[count];
            int[] required = new int[count];
            for (int i = 0; (flags != 0 && i == 0) || i < fields.length; i++) {
                fields[i] = stringTokenizer.nextToken();
                // The second array holds each field's own index, from 0 to count - 1.
                required[i] = i;
            }
            String message = (String) attributes.get(strings[0]);
            String[] values = OptionDialog.showFields(model.owner, message, strings[1], fields, required);
            // A null result ends the click without running anything.
            if (values == null) {
                return;
            }
            // The entered values replace the placeholders in the command.
            command = TextUtils.formatPlaceholders(command, values);
        }
        // The normal path runs the command with this panel as source, plus the builder's base path
        // and group.
        model.owner.runCommand(this, model.basePath, model.group, command);
    }

    /**
     * Lets ToolbarMouseHandler read the list for hit testing; it is null until setModel runs.
     */
    static Vector getItems(ToolbarPanel toolbarPanel) {
        return toolbarPanel.items;
    }

    /**
     * Same routine as the other toolbar classes, with 49 as the extra key for one-character
     * strings.
     */
    private static char[] toXorChars(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;

            arrc2[0] = (char) ((int) arrc2[0] ^ 49);
        }
        return arrc;

    }

    // decodes an obfuscated string constant with a repeating five-value key
    private static String decodeString(char[] arrc) {
        char[] arrc2 = arrc;
        for (int i = 0, n = arrc2.length; i < n; ++i) {
            char[] arrc3 = arrc2;
            int n2 = i;
            int key;
            // Positions 1 and 4 share the key 49, so the five-step cycle has four distinct values.
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 49;
                    break;
            }
            arrc3[n2] = (char) ((int) arrc3[n2] ^ key);
        }
        return new String(arrc2).intern();

    }
}
