/*
 * Loads a sectioned text resource from a URL built from FilterConfig's base URL and base path, and
 * parses it into a table of sections, each a Hashtable of key/value strings. Typed lookups for
 * strings, ints, booleans, fonts and colors read the general section through getSection. Until
 * load succeeds, every lookup sees a shared empty table and so falls back to nulls or defaults.
 * Fonts and colors are memoized in one cache. The public state counter is read by several parsers
 * to pick their branch, and parseInt increments it while BufferedPanel.busy is set.
 */
package norritro.resources;

import norritro.ui.BufferedPanel;
import norritro.ui.DrawUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

// Resource loading and localized strings.
public class Resources
{
    /**
     * Maps section name to that section's Hashtable; null until load succeeds.
     */
    private static Hashtable tables;
    /**
     * Returned for every miss in getSection, so all callers share this one instance.
     */
    private static final Hashtable emptyTable = new Hashtable();
    /**
     * Holds Font and Color results under a prefix string joined to the setting key; entries are
     * never removed, so a setting read once keeps its first result.
     */
    private static final Hashtable cache = new Hashtable();
    /**
     * Set by parseList after a completed parse so the list is parsed only once; never reset.
     */
    private static boolean loaded;
    /**
     * names and values run in parallel: element i of values is the number paired with element i of
     * names, or -1.
     */
    private static Vector names = new Vector();
    private static Vector values = new Vector();
    /**
     * Read at the start of parseList, loadFont, getColor, parseInt and parseTables; at zero those
     * methods take their plain paths.
     */
    public static int state;

    /**
     * Decoded once at class initialization; entries are used by index: 1 names the general
     * section, 2 is the resource path suffix, 7 the list key, 8 and 11 the cache prefixes, 9 the
     * default font key, 10, 13 and 14 style names, 12 the fallback font name, and 0 and 3 to 6
     * error message parts.
     */
    private static String strings[] = {
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars("")),
        Resources.xorDecode(
            Resources.toXorChars(""))
    };

    public static void load()
    {
        try
        {
            // The path is the base path with strings[2] appended, resolved against
            // FilterConfig.baseUrl; on any failure the error is printed and tables keeps its
            // previous value.
            tables=Resources.loadTables(new URL(FilterConfig.baseUrl,
                new StringBuffer().append(FilterConfig.getBasePath())
                    .append(Resources.strings[2]).toString()));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Messages.loadMessages reads a section of tables, so load should run first; the icon must be
     * loaded before the frame icon is set.
     */
    public static void applyTo(Component component) {
        IconLoader.init(component);
        IconLoader.load();
        Messages.loadMessages();
        DrawUtils.getFrame().setIconImage(IconLoader.getIcon());
        component.repaint();
    }

    /**
     * Never returns null: a missing load and a missing section both give emptyTable.
     */
    public static Hashtable getSection(String name) {
        if(tables == null) {
            return emptyTable;
        }

        Hashtable section = (Hashtable)tables.get(name);
        if(section == null) {
            return emptyTable;
        }

        return section;
    }

    public static String getString(String section, String key) {
        // Null when the key is absent from the section.
        return (String)getSection(section).get(key);
    }

    public static Vector getValues() {
        // Parses lazily on first use; a null list leaves loaded false, so the next call tries
        // again.
        if(!loaded) parseList(getGeneral(Resources.strings[7]));
        return values;
    }

    public static Vector getNames() {
        if(!loaded) parseList(getGeneral(Resources.strings[7]));
        return names;
    }

    /**
     * Clears both vectors, splits the list into entries and each entry into a name and an optional
     * number. A name with "3" adds the name and 3; a name alone, or with text that is not a
     * number, adds the name and -1.
     */
    private static void parseList(String list) {
        int mode = Resources.state;
        names.removeAllElements();
        values.removeAllElements();
        if(list == null) return;
        StringTokenizer entries = new StringTokenizer(list,"");
        // a non-zero state skips the first hasMoreElements check
        boolean skipCheck = mode != 0;
        // At state zero the loop runs only while entries remain; the skip flag lets a non-zero
        // state enter once without checking.
        while(skipCheck || entries.hasMoreElements()) {
            skipCheck = false;
            String entry = entries.nextToken();
            StringTokenizer pair = new StringTokenizer(entry,"");
            if(pair.hasMoreTokens())
            {
                names.addElement(pair.nextElement());
                if(pair.hasMoreTokens()) {
                    values.addElement(new Integer(Resources.parseIntOr(pair.nextToken(),-1)));
                    // At state zero this skips the extra -1 below, so each name gets exactly one
                    // value and the vectors stay the same length.
                    if(mode == 0) continue;
                }
                values.addElement(new Integer(-1));
            }
        }
        loaded = true;
    }

    public static String getGeneral(String key) {
        return getString(Resources.strings[1], key);
    }

    /**
     * A missing key passes null to Integer.parseInt, which throws, so the default is returned.
     */
    public static int getInt(String key, int defaultValue) { return Resources.parseIntOr(getGeneral(key), defaultValue); }

    /**
     * Any exception gives the default; Integer.parseInt also rejects surrounding spaces, so " 12"
     * yields defaultValue.
     */
    public static int parseIntOr(String value, int defaultValue) { try { return Integer.parseInt(value); } catch(Exception ex) { return defaultValue; } }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Boolean.valueOf(null) is false, so a missing key gives false rather than defaultValue;
        // only "true" in any letter case gives true.
        try { return Boolean.valueOf(getGeneral(key)).booleanValue(); }
        catch(Exception ex) { return defaultValue; }
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        String value = getString(Resources.strings[1], key);
        // Only a null value falls back; an empty value is returned as it is.
        return (value == null) ? defaultValue : "" + value;
    }

    public static Font getFont(String key) { return Resources.loadFont(key, Resources.strings[9]); }

    /**
     * A null key becomes defaultKey. A cached font is returned first. A blank value falls back to
     * defaultKey's value. The value must hold three tokens: name, style list and integer size.
     */
    public static Font loadFont(String key, String defaultKey) {
        int mode = Resources.state;
        if(key == null) {
            key = defaultKey;
        }

        Font result = (Font)cache.get(new StringBuffer()
            .append(Resources.strings[11]).append(key).toString());
        if(result != null) return result;

        String value = getGeneral(key);
        if(value == null || value.trim().length() == 0)
            value = getGeneral(defaultKey);

        try
        {
            StringTokenizer details = new StringTokenizer(value,"");
            String name = details.nextToken().trim();
            String style = details.nextToken().trim();
            int size = Integer.parseInt(details.nextToken().trim());
            StringTokenizer styles = new StringTokenizer(style,"");
            int realStyle = Font.PLAIN; boolean skipCheck = mode != 0;
            // Style values are summed: bold then italic gives 1 + 2 = 3, that is BOLD | ITALIC.
            while(skipCheck || styles.hasMoreElements()) {
                skipCheck = false;
                String styleName = styles.nextToken().trim();
                if(Resources.strings[14].equalsIgnoreCase(styleName)) {
                    realStyle += Font.BOLD;
                    // At state zero each token adds at most one style.
                    if(mode == 0) continue;
                }
                if(Resources.strings[10].equalsIgnoreCase(styleName)) {
                    realStyle += Font.ITALIC;
                    if(mode == 0) continue;
                }
                if(Resources.strings[13].equalsIgnoreCase(styleName)) realStyle += Font.PLAIN;
            }

            result = new Font(name, realStyle, size);
        }
        catch(Exception | Error ex) { result = new Font(Resources.strings[12], Font.PLAIN, 14); }

        cache.put(new StringBuffer()
            .append(Resources.strings[11]).append(key).toString(), result);
        return result;
    }

    public static Color getColor(String key, Color defaultValue) {
        int mode = Resources.state;
        // The cache key is strings[8] plus the setting key, kept apart from font entries, which
        // use strings[11].
        Color result = (Color)cache.get(new StringBuffer()
            .append(Resources.strings[8]).append(key).toString());
        if(result != null) return result;

        String value = getGeneral(key);

        try
        {
            // A missing key makes value null, so trim throws and defaultValue is used and cached.
            value = value.trim();
            // A value with the hex prefix is parsed by parseHexColor; the other path reads
            // comma-free decimal tokens in order red, green, blue.
            if(value.startsWith("")) result = Resources.parseHexColor(value);
            if(!value.startsWith("") || mode != 0)
            {
                StringTokenizer details = new StringTokenizer(value,"");
                int i = 0; int red = 0; int green = 0; int blue = 0; boolean skipCheck = mode != 0;
                while(skipCheck || details.hasMoreElements()) {
                    skipCheck = false;
                    // i counts tokens: 0 is red, 1 green, 2 blue; at state zero each pass reads
                    // one token and breaks.
                    switch(i) {
                        case 0:
                            red = Integer.parseInt(details.nextToken().trim());
                            if(mode == 0) break;
                        case 1:
                            green = Integer.parseInt(details.nextToken().trim());
                            if(mode == 0) break;
                        case 2:
                            blue = Integer.parseInt(details.nextToken().trim());
                            break;
                    }
                    i++;
                }

                // Components with no token stay 0; Color throws IllegalArgumentException outside 0
                // to 255, which the catch turns into defaultValue.
                result = new Color(red, green, blue);
            }
        }
        catch(Exception | Error ex)
        {
            // This default is cached, so a later call with a different default still gets this
            // one.
            result = defaultValue;
        }

        cache.put(new StringBuffer().append(Resources.strings[8]).append(key)
            .toString(), result);
        return result;
    }

    /**
     * Accepts an optional '#', then six digits in pairs or three digits each doubled: "#f80"
     * becomes "ff", "88", "00", that is 255, 136, 0. Any other length leaves empty parts, which
     * parseInt rejects.
     */
    public static Color parseHexColor(String value) {
        value = value.trim();
        if(value.charAt(0) == '#') value = value.substring(1);
        String r = ""; String g = ""; String b = "";
        if(value.length() == 6) {
            r = value.charAt(0) + "" + value.charAt(1);
            g = value.charAt(2) + "" + value.charAt(3);
            b = value.charAt(4) + "" + value.charAt(5);
        }

        if(value.length() == 3) {
            r = value.charAt(0) + "" + value.charAt(0);
            g = value.charAt(1) + "" + value.charAt(1);
            b = value.charAt(2) + "" + value.charAt(2);
        }

        int red = Resources.parseInt(r, 16);
        int green = Resources.parseInt(g, 16);
        int blue = Resources.parseInt(b, 16);
        return new Color(red, green, blue);
    }

    /**
     * Accumulates as a negative number so Integer.MIN_VALUE fits. "-12" in radix 10 goes -1, then
     * -1*10-2 = -12, returned as is; "ff" in radix 16 goes -15, then -240-15 = -255, returned as
     * 255.
     */
    public static int parseInt(String s, int radix) throws NumberFormatException {
        int mode = Resources.state;
        if(s == null) throw new NumberFormatException(Resources.strings[4]);

        if(radix < 2) throw new NumberFormatException(new StringBuffer()
            .append(Resources.strings[6]).append(radix).append(Resources.strings[3])
            .toString());

        if(radix > 36) throw new NumberFormatException(new StringBuffer()
            .append(Resources.strings[6]).append(radix).append(Resources.strings[5])
            .toString());

        int result = 0; boolean negative = false;
        int i = 0; int limit; int digit;
        int len = s.length();
        if(len > 0)
        {
            char firstChar = s.charAt(0);
            if(firstChar == '-')
            {
                negative = true;
                // A negative number may reach MIN_VALUE; a positive one stops at -MAX_VALUE, whose
                // negation is MAX_VALUE.
                limit=Integer.MIN_VALUE;
                i++;
                if(mode != 0) limit = -Integer.MAX_VALUE;
            }
            else
            {
                limit=-Integer.MAX_VALUE;
            }

            // a non-zero state skips the end check once after the first digit
            boolean check = true;
            if(i < len) {
                digit = Character.digit(s.charAt(i++), radix);
                if(digit < 0) { throw Resources.forInput(s); }
                else { result=-digit; }
                if(mode != 0) check = false;
            }
            while(!check || i < len)
            {
                check = true;
                digit = Character.digit(s.charAt(i++), radix);
                if(digit < 0) throw Resources.forInput(s);

                result *= radix;
                // Tests result - digit < limit without computing it, so overflow is caught before
                // it wraps.
                if(result < limit + digit) throw Resources.forInput(s);

                result -= digit;
            }
            // Any non-zero state always throws here.
            if(mode != 0) throw Resources.forInput(s);
            if(negative)
            {
                // i > 1 proves a digit followed the '-', so a lone "-" throws.
                if(i > 1) return result;
                throw Resources.forInput(s);
            }

            // Each successful non-negative parse while BufferedPanel.busy is set raises state,
            // which changes the branches taken by later calls here and in the other parsers.
            if(BufferedPanel.busy) Resources.state++;
            return -result;
        }
        else { throw Resources.forInput(s); }
    }

    /**
     * The message is strings[0] followed by the rejected input.
     */
    private static NumberFormatException forInput(String s) { return new NumberFormatException(new StringBuffer().append(Resources.strings[0]).append(s).append("").toString()); }

    private static Hashtable loadTables(URL url) throws IOException { return Resources.parseTables(url.openStream()); }

    /**
     * A header line selects its section, creating it on first sight or reusing it, so repeated
     * headers merge. Key lines before any header are dropped because current is null. A later
     * duplicate key overwrites the earlier one.
     */
    private static Hashtable parseTables(InputStream stream) throws IOException {
        int mode = Resources.state;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            stream));
        String line = null; Hashtable parsed = new Hashtable(); Hashtable current = null;
        while((line = reader.readLine()) != null) {
            String[] parsedLine = Resources.splitLine(line);
            if(parsedLine != null && parsedLine.length != 0) {
                if(parsedLine.length == 1) {
                    Hashtable existing = (Hashtable)parsed.get(parsedLine[0]);
                    if(existing == null) {
                        current = new Hashtable();
                        parsed.put(parsedLine[0], current);
                        // At state zero this skips the put below, which would read a second
                        // element that a header array does not have.
                        if(mode == 0) continue;
                    }
                    else { current = existing; continue; }
                }
                if(current != null)
                    current.put(parsedLine[0], parsedLine[1]);
            }
        }
        reader.close();
        return parsed;
    }

    /**
     * Trims the line. A comment line returns null and is skipped. A header returns the text after
     * its first character, up to the closing marker or to the end. Other lines split at the first
     * '=': "a = b=c" gives "a" and "b=c"; with no '=', the value is empty.
     */
    private static String[] splitLine(String line) {
        line = line.trim();
        if(line.startsWith("")) return null;
        if(line.startsWith("")) {
            int endIndex = line.indexOf("");
            if(endIndex == -1) {
                String[] section = new String[1];
                section[0] = line.substring(1);
                return section;
            }

            String[] section = new String[1];
            section[0] = line.substring(1, endIndex);
            return section;
        }
        else
        {
            int equalsIndex = line.indexOf('=');
            if(equalsIndex == -1)
            {
                String[] output = new String[2];
                output[0] = line;
                output[1] = "";
                return output;
            }

            String key = line.substring(0, equalsIndex).trim();
            String value = line.substring(equalsIndex + 1).trim();
            String[] result = new String[2];
            result[0] = key;
            result[1] = value;
            return result;
        }
    }

    /**
     * A flat reader without sections or comment handling: lines without '=' are skipped and later
     * keys overwrite earlier ones.
     */
    public static Properties loadProperties(URL url) throws IOException {
        Properties result = new Properties();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            url.openStream()));
        String line = null;
        while((line = reader.readLine()) != null) {
            int equalsIndex = line.indexOf('=');
            if(equalsIndex == -1) continue;
            result.put(line.substring(0, equalsIndex).trim(), line
                .substring(equalsIndex + 1).trim());
        }
        reader.close();
        return result;
    }

    /**
     * Only single-character strings get an extra XOR with 0x54 before xorDecode; longer strings
     * pass through unchanged.
     */
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 0x54;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key chosen by index mod 5, so index 7 uses key 5. The result
     * is interned, so equal decoded strings share one instance.
     */
    private static String xorDecode(char[] chars) {
        for(int index = 0, len = chars.length; index < len; index++) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 'A';
                    break;
                case 1:
                    key = ';';
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[index] ^= key;
        }
        return new String(chars).intern();
    }
}
