/*
 * Loads named PNG images from the images folder next to this class and caches each by name, so
 * later calls return the same Image. A name with no resource of its own falls back to blank.png.
 * Each first load blocks in waitForImage until MediaTracker has finished with it. Most named
 * getters are aliases onto the four images that load() fetches.
 */
package norritro.resources;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

// Loads the images from the jar by name; a name with no image of its own gets the blank one.
public class IconLoader
{
    /**
     * MediaTracker needs a component; a bare Canvas serves until init supplies one.
     */
    private static Component observer = new Canvas();
    private static final Hashtable images = new Hashtable();

    public static void init(Component component) {
        observer = component;
    }

    // loads the images the status bar, the buttons and the lists draw
    public static void load() {
        // Fetching the four images here fills the cache, so later getters return without loading.
        getImage("bar");
        getImage("button");
        getImage("arrow");
        getImage("blank");
    }

    public static Image getImage(String name) {
        Image image = (Image)images.get(name);
        if(image != null) return image;
        URL url = IconLoader.class.getResource(new StringBuffer("images/").append(name).append(".png").toString());
        // A missing image falls back to the blank one.
        if(url == null) url = IconLoader.class.getResource("images/blank.png");
        image = waitForImage(Toolkit.getDefaultToolkit().getImage(url));
        images.put(name, image);
        return image;
    }

    public static Image loadImage(String name) { return getImage(name); }

    public static Image loadIcon(String name) { return getImage(name); }

    public static Image createImage(String name) { return getImage(name); }

    // waits until the image is loaded; null if it could not be
    public static Image waitForImage(Image image) {
        MediaTracker tracker = new MediaTracker(observer);
        tracker.addImage(image, 0);
        // Blocks the calling thread until the image has loaded or failed; an interrupt gives null.
        try { tracker.waitForID(0); }
        catch(InterruptedException ex) { return null; }
        // An image that failed to load gives null.
        return tracker.isErrorID(0) ? null : image;
    }

    public static Image getIcon() { return getImage("blank"); }

    public static Image getLeftImage() { return getImage("bar"); }

    public static Image getMiddleImage() { return getImage("bar"); }

    public static Image getRightImage() { return getImage("bar"); }

    // the buttons of the status bar, inside its right image
    public static Rectangle getButtonArea() { return new Rectangle(0, 0, 40, 20); }

    /**
     * The left 20 by 20 half of the 40 by 20 button area.
     */
    public static Rectangle getDetachButtonArea() { return new Rectangle(0, 0, 20, 20); }

    /**
     * The right half, from x 20.
     */
    public static Rectangle getSecondaryButtonArea() { return new Rectangle(20, 0, 20, 20); }

    public static Image hoverImage() { return getImage("button"); }

    public static Image normalImage() { return getImage("button"); }

    public static Image highlightImage() { return getImage("button"); }

    public static Image plainImage() { return getImage("button"); }

    public static Image upIcon() { return getImage("arrow"); }

    public static Image downIcon() { return getImage("arrow"); }

    public static Image thumbIcon() { return getImage("arrow"); }

    public static Image upHoverIcon() { return getImage("arrow"); }

    public static Image downHoverIcon() { return getImage("arrow"); }

    public static Image thumbPressedIcon() { return getImage("arrow"); }

    public static Image getDefaultBackground() { return getImage("blank"); }

    public static Image getBackgroundImage() { return getImage("blank"); }
}
