/*
 * Static helpers for AWT interfaces: measuring text width, centering and locating components,
 * building popup menus, clipboard and beep access, mouse button tests, and loading or cropping
 * images. The image path starts in loadImage, where splitInts parses comma-separated bounds
 * through TextUtils.split and cropImage applies a CropImageFilter before handing the result to
 * IconLoader. Several loops and branches read the public static flag, which other classes in the
 * package also read and set, so its value changes how these helpers iterate.
 */
package norritro.ui;

import norritro.resources.IconLoader;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public class GuiUtils
{
  /**
   * Font family for popup menus, computed once at class load by the two string transforms at the
   * end of the class.
   */
  private static String fontName = decryptString(xorChars(""));
  /**
   * Shared switch read by methods here and by other classes in the package; it is public and
   * mutable, so any class may change it.
   */
  public static boolean flag;

  public static int stringWidth(String text, Graphics graphics)
  {
    // Null text measures 0 pixels; otherwise the width comes from the graphics font's metrics over
    // all characters.
    if (text == null) {
      return 0;
    }
    FontMetrics metrics =
        graphics.getFontMetrics(graphics.getFont());
    return metrics.charsWidth(text.toCharArray(), 0,
        text.length());
  }

  /**
   * Returns the top-left point that centers an area of the given size on the component, or on the
   * screen when the component is null. Example: a 1024x768 screen and a 200x100 size give (412,
   * 334).
   */
  public static Point centerPoint(Component component,
                                  Dimension size)
  {
    Point point;
    Dimension area;
    if (component == null) {
      point = new Point(0, 0);
      area =
          Toolkit.getDefaultToolkit().getScreenSize();
      if (flag) {
        point = component.getLocationOnScreen();
        area = component.getSize();
      }
    } else {
      point = component.getLocationOnScreen();
      area = component.getSize();
    }
    point.x += (area.width / 2 - size.width / 2);
    point.y += (area.height / 2 - size.height / 2);
    return point;
  }

  /**
   * Walks up the parent chain to the outermost container, which OptionDialog then uses as the
   * centering reference; when the flag is set, the walk stops after one step. A null input returns
   * null.
   */
  public static Component rootOf(Component component)
  {
    boolean flag1 = flag;
    if (component == null) {
      return null;
    }
    while (component.getParent() != null) {
      component = component.getParent();
      if (flag1) {
        break;
      }
    }
    return component;
  }

  /**
   * This overload measures with the component's own font and expects non-null text.
   */
  public static int stringWidth(String text, Component component)
  {
    FontMetrics metrics =
        component.getFontMetrics(component.getFont());
    return metrics.charsWidth(text.toCharArray(), 0,
        text.length());
  }

  public static PopupMenu createPopupMenu()
  {
    PopupMenu menu = new PopupMenu();
    // Each call makes a new menu in the fontName family, plain style, 12 points.
    menu.setFont(new Font(fontName, Font.PLAIN, 12));
    return menu;
  }

  public static void fillBackground(Graphics graphics,
                                    Component component)
  {
    Dimension size = component.getSize();
    graphics.setColor(component.getBackground());
    graphics.fillRect(0, 0, size.width, size.height);
  }

  /**
   * Parses the text as milliseconds since the epoch and formats it in the default locale's date
   * style; non-numeric text throws NumberFormatException.
   */
  public static String formatDate(String text)
  {
    return DateFormat.getDateInstance().format(
        new Date(Long.parseLong(text)));
  }

  public static void copyToClipboard(String text)
  {
    try {
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
          new StringSelection(text), null);
    } catch (RuntimeException exception) {
      System.err.println(exception.getMessage());
    }
  }

  public static void beep()
  {
    Toolkit.getDefaultToolkit().beep();
  }

  public static void linkEnterKey(Component component,
                                  Component target)
  {
    // Registers an EnterFocusAdapter built from both components on the source component's key
    // events.
    component.addKeyListener(new EnterFocusAdapter(
        component, target));
  }

  /**
   * Each RGB channel becomes 255 minus itself, e.g. (10, 200, 255) becomes (245, 55, 0); the
   * result is opaque, so alpha is not carried over.
   */
  public static Color invertColor(Color color)
  {
    return new Color(255 - color.getRed(), 255 - color.getGreen(),
        255 - color.getBlue());
  }

  public static boolean isRightButton(MouseEvent event)
  {
    // True only when every bit of the button-3 mask is present in the event modifiers.
    if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK) {
      return false;
    }
    return true;
  }

  public static boolean isLeftButton(MouseEvent event)
  {
    // True only when every bit of the button-1 mask is present in the event modifiers.
    if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK) {
      return false;
    }
    return true;
  }

  public static void showPopup(PopupMenu menu,
                               Component component)
  {
    // The menu is added to the component first because a popup can only be shown from within its
    // parent's hierarchy; it opens at the component's bottom edge.
    component.add(menu);
    menu.show(component, 0, component.getSize().height);
  }

  /**
   * Returns the largest right edge, x plus width, among the container's children in its own
   * coordinates; an empty container gives 0.
   */
  public static int maxComponentRight(Container container)
  {
    boolean flag1 = flag;
    int count = container.getComponentCount();
    int max = 0;
    int i = 0;
    while (true) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag1) && i >= count) {
        break;
      }
      Component component = container.getComponent(i);
      max = Math.max(max,
          component.getLocation().x +
              component.getSize().width);
      i++;
    }
    return max;
  }

  /**
   * Builds the cropped image from a filtered view of the source image and passes it through
   * IconLoader.waitForImage before returning it.
   */
  public static Image cropImage(Component component, Image image,
                                int x, int y, int cropWidth,
                                int cropHeight)
  {
    CropImageFilter filter =
        new CropImageFilter(x, y, cropWidth,
            cropHeight);
    Image cropped = component.createImage(
        new FilteredImageSource(image.getSource(),
            filter));
    IconLoader.waitForImage(cropped);
    return cropped;
  }

  /**
   * Parts that are not integers become 0 instead of failing; e.g. a split yielding "3", "x" and
   * "7" gives {3, 0, 7}.
   */
  public static int[] splitInts(String text, char delimiter)
  {
    boolean flag1 = flag;
    Vector parts = TextUtils.split(text, delimiter);
    int[] values = new int[parts.size()];
    int i = 0;
    while (true) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag1) && i >= parts.size()) {
        break;
      }
      String part = (String) parts.elementAt(i);
      try {
        values[i] = Integer.parseInt(part);
      } catch (NumberFormatException e) {
        values[i] = 0;
      }
      i++;
    }
    return values;
  }

  /**
   * Chooses a source by how many comma-separated parts the path has. With none, it fetches the
   * path through IconLoader.getImage. With one to three, including a plain path, it creates an
   * image from the path. With four or more, it crops x, y, width and height from the given image;
   * e.g. "0,16,16,16" with size 32 crops a 16x16 region at (0,16) and scales it to 32x32.
   */
  public static Image loadImage(Component component, Image image,
                                String path, int size)
  {
    int[] bounds = splitInts(path, ',');
    if (bounds == null) {
      return null;
    }
    if (bounds.length == 0) {
      if (path == null) {
        return null;
      }
      return IconLoader.getImage(path);
    }
    if (bounds.length < 4) {
      if (path == null) {
        return null;
      }
      Image loaded = IconLoader.waitForImage(IconLoader
          .createImage(path));
      if (loaded == null) {
        return null;
      }
      // A size of -1 keeps the native size; any other value scales the image to a size-by-size
      // square using SCALE_FAST.
      if (size == -1) {
        return loaded;
      } else {
        return loaded.getScaledInstance(size, size, Image.SCALE_FAST);
      }
    }
    if (size == -1) {
      return cropImage(component, image, bounds[0], bounds[1], bounds[2],
          bounds[3]);
    } else {
      return cropImage(component, image, bounds[0], bounds[1], bounds[2],
          bounds[3]).getScaledInstance(size, size, Image.SCALE_FAST);
    }
  }

  /**
   * Changes the character only when the input has length exactly one; any other input comes back
   * unchanged as an array.
   */
  private static char[] xorChars(String input) {
    char[] chars = input.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x25;
    return chars;
  }

  /**
   * XORs each character in place with one of five keys chosen by its position modulo 5, then
   * interns the resulting string.
   */
  private static String decryptString(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= 47;
          break;
        case 1:
          chars[i] ^= 66;
          break;
        case 2:
          chars[i] ^= 57;
          break;
        case 3:
          chars[i] ^= 12;
          break;
        default:
          chars[i] ^= 37;
          break;
      }
    }
    return new String(chars).intern();
  }
}
