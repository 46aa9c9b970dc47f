package norritro.resources;

import norritro.ui.TextUtils;

import java.util.Hashtable;

// Shared message lookup.
public class Messages
{
    private static Hashtable messages;
    private static String resourceName = xorDecode(toXorChars(""));

    public static void loadMessages() {
        try { messages = Resources.getSection(resourceName); }
        catch(Exception ex) { ex.printStackTrace(); }
    }

    public static String getOrKey(String key) {
        if(key == null) return null;
        String value = (String)messages.get(key);
        return (value == null) ? key : value;
    }

    public static String getMessage(String key) {
        return formatMessage(key, null);
    }

    public static String formatMessage(String key, Object[] arguments) {
        if(key == null) return null;
        String base = (String)messages.get(key);
        if(base == null) return null;
        if(arguments == null) return base;
        base = TextUtils.formatPlaceholders(base, arguments);
        if(base.startsWith("")) base = '\u0003' + base.substring(1);
        return base;
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 0x64;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for(int index = 0, len = chars.length; index < len; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 'D';
                    break;
                case 1:
                    key = 'Q';
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[index] ^= key;
        }
        return new String(chars).intern();
    }
}
