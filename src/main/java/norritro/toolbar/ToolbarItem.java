/*
 * Holds one toolbar button's state: its label, the attribute table parsed from its spec, its icon,
 * its on-screen bounds and its hover and press flags. ToolbarModelBuilder creates the items,
 * ToolbarPanel.doLayout assigns their bounds and paints from these fields, and ToolbarMouseHandler
 * flips the two flags. The package-private fields are read directly by those classes.
 */
package norritro.toolbar;

import norritro.resources.IconLoader;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;

public class ToolbarItem {
    /**
     * Set and cleared by ToolbarMouseHandler; ToolbarPanel.paintItem reads both flags to pick the
     * button image and fill color.
     */
    public boolean pressed;
    public boolean hovered;
    String label;
    String iconName;
    Image icon;
    Hashtable attributes;
    /**
     * Null until ToolbarPanel.doLayout runs; hit testing in ToolbarMouseHandler.mouseMoved reads
     * it directly.
     */
    Rectangle bounds;
    private static String[] strings = new String[]{
        ToolbarItem.decodeChars(ToolbarItem.toXorChars("")), ToolbarItem.decodeChars(ToolbarItem.toXorChars("")), ToolbarItem.decodeChars(ToolbarItem.toXorChars(""))
    };

    public ToolbarItem(String label, Hashtable attributes, String iconName) {
        this.label = label;
        this.attributes = attributes;
        this.iconName = iconName;
        // The icon is loaded once here. Layout and painting call its getWidth and getHeight
        // without a check, so they expect an image back.
        icon = IconLoader.loadIcon(iconName);
    }

    public void setBounds(Rectangle rectangle) {
        bounds = rectangle;
    }

    public String toString() {
        // Joins label, hover flag, press flag and bounds, in that order, with separator texts
        // taken from the strings table.
        return new StringBuffer("").append(label).append(strings[1]).append(hovered).append(strings[2]).append(pressed).append(strings[0]).append(bounds).append("").toString();
    }

    /**
     * Same scheme as the other toolbar classes, with 78 as the extra key for one-character
     * strings.
     */
    private static char[] toXorChars(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;

            arrc2[0] = (char) ((int) arrc2[0] ^ 78);
        }
        return arrc;

    }

    // decodes an obfuscated string constant with a repeating five-value key
    private static String decodeChars(char[] arrc) {
        char[] arrc2 = arrc;
        for (int i = 0, n = arrc2.length; i < n; ++i) {
            char[] arrc3 = arrc2;
            int n2 = i;
            int key;
            // Positions 1 and 2 share the key 26, so the five-step cycle has only four distinct
            // values.
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 78;
                    break;
            }
            arrc3[n2] = (char) ((int) arrc3[n2] ^ key);
        }
        return new String(arrc2).intern();

    }
}
