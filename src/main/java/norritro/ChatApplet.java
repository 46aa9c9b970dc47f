package norritro;

import norritro.resources.FilterConfig;
import norritro.resources.Resources;
import norritro.ui.GuiUtils;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Graphics;

public class ChatApplet extends Applet {
  /**
   * prioritizes applet parameter then apps parameters
   * @param s is parameter in question
   * @param i is the default value.
   */
  public int getIntParameter(String s, int i) {
    String s2, s1 = getParameter(s);
    if (hasValue(s1))
      try {
        return Integer.valueOf(s1).intValue();
      } catch (NumberFormatException numberformatexception) {
      }
    s2 = FilterConfig.getProperty(s);
    try {
      return Integer.valueOf(s2).intValue();
    } catch (NumberFormatException numberformatexception2) {
      s2 = Resources.getGeneral(s);
      try {
        return Integer.valueOf(s2).intValue();
      } catch (NumberFormatException numberformatexception3) {
        return i;
      }
    }
  }

  /**
   * returns the parameter value
   * @param s is the name of parameter
   * @return value of parameter
   */
  public String getStringParameter(String s) {
    String s1 = getParameter(s);
    if (hasValue(s1))
      return s1;
    else
      return FilterConfig.getProperty(s);
  }

  /**
   * prioritizes applet parameter then app parameters
   */

  public boolean getBooleanParameter(String s, boolean b) {
    String s1 = getParameter(s);
    if (hasValue(s1))
      return parseBoolean(s1, b);
    else
      return parseBoolean(FilterConfig.getProperty(s), b);
  }

  private boolean parseBoolean(String s, boolean b) {
    try {
      return Boolean.valueOf(s).booleanValue();
    } catch (RuntimeException runtimeexception) {
      return b;
    }
  }


  /**
   * Returns false for null or blank strings.
   */
  public boolean hasValue(String s) {

    if (s == null)
      return false;
    if (s.trim().length() == 0)
      return false;
    else
      return true;
  }

  public void paint(Graphics g) {
    super.paint(g);
    GuiUtils.fillBackground(g, this);
  }

  /**
   * paints without clearing the background first
   */
  public void update(Graphics g) {
    paint(g);
  }

  protected void processEvent(AWTEvent evt) {
    super.processEvent(evt);
  }

} // end ChatApplet
