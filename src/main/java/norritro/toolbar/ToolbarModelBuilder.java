/*
 * Turns a named resource section into the ordered list of toolbar entries that ToolbarPanel
 * displays. The constructor reads numbered keys from 1 upward, stops at the first missing or blank
 * one, parses each spec into an attribute table and appends either a ToolbarSeparator or a
 * ToolbarItem, then adds one fixed trailing entry. The public static flags counter is shared with
 * the other toolbar classes and alters their loops.
 */
package norritro.toolbar;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.resources.Resources;
import norritro.ui.TextUtils;

import java.util.Hashtable;
import java.util.Vector;

public class ToolbarModelBuilder {
    /**
     * Mixed list of ToolbarSeparator and ToolbarItem objects; ToolbarPanel.setModel takes this
     * same Vector reference.
     */
    Vector items = new Vector();
    /**
     * Kept per builder, so the marker rule in isRepeatedSeparator applies within one section only.
     */
    boolean separatorSeen = false;
    MainWindow owner;
    String basePath;
    ChatGroup group;
    public static int flags = 0;
    private static String[] strings = new String[]{
        ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars(""))
    };

    public ToolbarModelBuilder(MainWindow mainWindow, ChatGroup chatGroup, String basePath, String sectionName) {
        int flags = ToolbarModelBuilder.flags;
        owner = mainWindow;
        group = chatGroup;
        this.basePath = basePath;
        Hashtable section = Resources.getSection(sectionName);
        // A missing or empty section leaves items empty and skips the trailing entry as well.
        if (section == null || section.size() == 0) {
            return;
        }
        int index = 1;
        // a non-zero flag skips the bound check on the first pass
        while ((flags != 0 && index == 1) || index < 100) {
            String spec = (String) section.get(new StringBuffer("").append(index).toString());
            if (spec == null || (spec = spec.trim()).length() == 0) break;
            this.addItem(spec);
            ++index;
        }
        // Appended after the numbered entries whenever the section is non-empty, so it is the last
        // element of the list.
        this.addItem(strings[0]);
    }

    private boolean isRepeatedSeparator(Hashtable attributes) {
        // String.valueOf turns a missing attribute into the text "null", so an absent key compares
        // unequal instead of throwing.
        String value = String.valueOf(attributes.get(strings[2])).trim();
        if (!strings[1].equals(value)) {
            return false;
        }
        // The first item carrying the marker value is kept and recorded; every later one in the
        // same section is dropped.
        if (separatorSeen) {
            return true;
        }
        separatorSeen = true;
        return false;
    }

    private void addItem(String spec) {
        // A spec with this prefix becomes a separator without being parsed.
        if (spec.startsWith(strings[5])) {
            items.addElement(new ToolbarSeparator());
            return;
        }
        // The spec is parsed in the context of the group and base path; the label and icon name
        // are then taken from fixed keys of the result.
        Hashtable attributes = TextUtils.parseSpec(group, basePath, spec);
        if (this.isRepeatedSeparator(attributes)) {
            return;
        }
        String label = (String) attributes.get(strings[3]);
        String iconName = (String) attributes.get(strings[4]);
        ToolbarItem toolbarItem = new ToolbarItem(label, attributes, iconName);
        items.addElement(toolbarItem);
    }

    /**
     * Same routine as the other toolbar classes, with 42 as the extra key for one-character
     * strings.
     */
    private static char[] toXorChars(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;

            arrc2[0] = (char) ((int) arrc2[0] ^ 42);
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
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 42;
                    break;
            }
            arrc3[n2] = (char) ((int) arrc3[n2] ^ key);
        }
        return new String(arrc2).intern();

    }
}
