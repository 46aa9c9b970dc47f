package norritro.resources;

import norritro.data.FormatUtil;
import norritro.ui.GuiUtils;
import norritro.ui.TextUtils;

import java.awt.Point;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

// The application's settings, read from norritro.properties at the codebase.
public class FilterConfig
{
    public static URL baseUrl;
    private static Properties settings = new Properties();

    public static void load(URL codeBase) {
        baseUrl = codeBase;
        try { settings = Resources.loadProperties(new URL(codeBase, "norritro.properties")); }
        catch(Exception ex) { ex.printStackTrace(); }
    }

    public static String getProperty(String key) {
        return settings.getProperty(key);
    }

    public static String getValue(String key) {
        return getProperty(key);
    }

    // the folder of the resource tables, relative to the codebase
    public static String getBasePath() {
        return settings.getProperty("basePath", "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getProperty(key);
        return (value == null) ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
    }

    public static int getInt(String key, int defaultValue) {
        return Resources.parseIntOr(getProperty(key), defaultValue);
    }

    // an "x,y" offset; a missing one is 0,0
    public static Point getPoint(String key) {
        int[] xy = GuiUtils.splitInts(getProperty(key), ',');
        return (xy.length < 2) ? new Point(0, 0) : new Point(xy[0], xy[1]);
    }

    // the comma-separated words that raise an alert, in the form FormatUtil.normalize gives
    public static String[] getKeywords() {
        Vector words = TextUtils.split(getProperty("keywords"), ',');
        String[] keywords = new String[words.size()];
        for(int i = 0; i < keywords.length; i++)
            keywords[i] = FormatUtil.normalize((String)words.elementAt(i));
        return keywords;
    }
}
