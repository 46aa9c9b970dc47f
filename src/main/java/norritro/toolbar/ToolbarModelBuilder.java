package norritro.toolbar;

import norritro.MainWindow;
import norritro.model.ChatGroup;
import norritro.resources.Resources;
import norritro.ui.TextUtils;

import java.util.Hashtable;
import java.util.Vector;

public class ToolbarModelBuilder {
    Vector items = new Vector();
    boolean separatorSeen = false;
    MainWindow owner;
    String basePath;
    ChatGroup loader;
    public static int flags = 0;
    private static String[] strings = new String[]{
        ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars("")), ToolbarModelBuilder.decodeChars(ToolbarModelBuilder.toXorChars(""))
    };

    public ToolbarModelBuilder(MainWindow mainWindow, ChatGroup chatGroup, String string, String string2) {
        int flags = ToolbarModelBuilder.flags;
        owner = mainWindow;
        loader = chatGroup;
        basePath = string;
        Hashtable hashtable = Resources.getSection(string2);
        if (hashtable == null || hashtable.size() == 0) {
            return;
        }
        int n = 1;
        // a non-zero flag skips the bound check on the first pass
        while ((flags != 0 && n == 1) || n < 100) {
            String string3 = (String) hashtable.get(new StringBuffer("").append(n).toString());
            if (string3 == null || (string3 = string3.trim()).length() == 0) break;
            this.addItem(string3);
            ++n;
        }
        this.addItem(strings[0]);
    }

    private boolean isRepeatedSeparator(Hashtable hashtable) {
        String string = String.valueOf(hashtable.get(strings[2])).trim();
        if (!strings[1].equals(string)) {
            return false;
        }
        if (separatorSeen) {
            return true;
        }
        separatorSeen = true;
        return false;
    }

    private void addItem(String string) {
        if (string.startsWith(strings[5])) {
            items.addElement(new ToolbarSeparator());
            return;
        }
        Hashtable hashtable = TextUtils.parseSpec(loader, basePath, string);
        if (this.isRepeatedSeparator(hashtable)) {
            return;
        }
        String string2 = (String) hashtable.get(strings[3]);
        String string3 = (String) hashtable.get(strings[4]);
        ToolbarItem toolbarItem = new ToolbarItem(string2, hashtable, string3);
        items.addElement(toolbarItem);
    }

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
