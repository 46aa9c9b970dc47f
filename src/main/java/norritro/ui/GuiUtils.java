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
  private static String fontName = decryptString(xorChars(""));
  public static boolean flag;

  public static int stringWidth(String text, Graphics graphics)
  {
    if (text == null) {
      return 0;
    }
    FontMetrics fontmetrics =
        graphics.getFontMetrics(graphics.getFont());
    return fontmetrics.charsWidth(text.toCharArray(), 0,
        text.length());
  }

  public static Point centerPoint(Component component,
                                  Dimension dimension)
  {
    Point point;
    Dimension dimension1;
    if (component == null) {
      point = new Point(0, 0);
      dimension1 =
          Toolkit.getDefaultToolkit().getScreenSize();
      if (flag) {
        point = component.getLocationOnScreen();
        dimension1 = component.getSize();
      }
    } else {
      point = component.getLocationOnScreen();
      dimension1 = component.getSize();
    }
    point.x += (dimension1.width / 2 - dimension.width / 2);
    point.y += (dimension1.height / 2 - dimension.height / 2);
    return point;
  }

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

  public static int stringWidth(String text, Component component)
  {
    FontMetrics fontmetrics =
        component.getFontMetrics(component.getFont());
    return fontmetrics.charsWidth(text.toCharArray(), 0,
        text.length());
  }

  public static PopupMenu createPopupMenu()
  {
    PopupMenu popupmenu = new PopupMenu();
    popupmenu.setFont(new Font(fontName, 0, 12));
    return popupmenu;
  }

  public static void fillBackground(Graphics graphics,
                                    Component component)
  {
    Dimension dimension = component.getSize();
    graphics.setColor(component.getBackground());
    graphics.fillRect(0, 0, dimension.width, dimension.height);
  }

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

  public static void linkEscapeKey(Component component,
                                   Component component1)
  {
    component.addKeyListener(new EnterFocusAdapter(
        component, component1));
  }

  public static Color invertColor(Color color)
  {
    return new Color(255 - color.getRed(), 255 - color.getGreen(),
        255 - color.getBlue());
  }

  public static boolean isRightButton(MouseEvent mouseevent)
  {
    if ((mouseevent.getModifiers() & InputEvent.BUTTON3_MASK) != 4) {
      return false;
    }
    return true;
  }

  public static boolean isLeftButton(MouseEvent mouseevent)
  {
    if ((mouseevent.getModifiers() & InputEvent.BUTTON1_MASK) != 16) {
      return false;
    }
    return true;
  }

  public static void showPopup(PopupMenu popupmenu,
                               Component component)
  {
    component.add(popupmenu);
    popupmenu.show(component, 0, component.getSize().height);
  }

  public static int maxComponentRight(Container container)
  {
    boolean flag1 = flag;
    int j = container.getComponentCount();
    int max = 0;
    int i = 0;
    while (true) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag1) && i >= j) {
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

  public static Image cropImage(Component component, Image image,
                                int x, int y, int cropWidth,
                                int cropHeight)
  {
    CropImageFilter cropimagefilter =
        new CropImageFilter(x, y, cropWidth,
            cropHeight);
    Image image1 = component.createImage(
        new FilteredImageSource(image.getSource(),
            cropimagefilter));
    IconLoader.waitForImage(image1);
    return image1;
  }

  public static int[] splitInts(String text, char delimiter)
  {
    boolean flag1 = flag;
    Vector v = TextUtils.split(text, delimiter);
    int[] aint = new int[v.size()];
    int i = 0;
    while (true) {
      // when the flag is set the first bound check is skipped
      if ((i > 0 || !flag1) && i >= v.size()) {
        break;
      }
      String text2 = (String) v.elementAt(i);
      try {
        aint[i] = Integer.parseInt(text2);
      } catch (NumberFormatException numberformatexception) {
        aint[i] = 0;
      }
      i++;
    }
    return aint;
  }

  public static Image loadImage(Component component, Image image,
                                String path, int size)
  {
    int[] aint = splitInts(path, ',');
    if (aint == null) {
      return null;
    }
    if (aint.length == 0) {
      if (path == null) {
        return null;
      }
      Image image2 = IconLoader.getImage(path);
      return image2;
    }
    if (aint.length < 4) {
      if (path == null) {
        return null;
      }
      Image image1 = IconLoader.waitForImage(IconLoader
          .createImage(path));
      if (image1 == null) {
        return null;
      }
      if (size == -1) {
        return image1;
      } else {
        return image1.getScaledInstance(size, size, 2);
      }
    }
    if (size == -1) {
      return cropImage(component, image, aint[0], aint[1], aint[2],
          aint[3]);
    } else {
      return cropImage(component, image, aint[0], aint[1], aint[2],
          aint[3]).getScaledInstance(size, size, 2);
    }
  }

  private static char[] xorChars(String input) {
    char[] chars = input.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x25;
    return chars;
  }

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
