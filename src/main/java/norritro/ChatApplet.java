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
   * @param name is parameter in question
   * @param defaultValue is the default value.
   */
  public int getIntParameter(String name, int defaultValue) {
    String setting, value = getParameter(name);
    if (hasValue(value))
      try {
        return Integer.valueOf(value).intValue();
      } catch (NumberFormatException numberformatexception) {
      }
    setting = FilterConfig.getProperty(name);
    try {
      return Integer.valueOf(setting).intValue();
    } catch (NumberFormatException numberformatexception2) {
      setting = Resources.getGeneral(name);
      try {
        return Integer.valueOf(setting).intValue();
      } catch (NumberFormatException numberformatexception3) {
        return defaultValue;
      }
    }
  }

  /**
   * returns the parameter value
   * @param name is the name of parameter
   * @return value of parameter
   */
  public String getStringParameter(String name) {
    String value = getParameter(name);
    if (hasValue(value))
      return value;
    else
      return FilterConfig.getProperty(name);
  }

  /**
   * prioritizes applet parameter then app parameters
   */

  public boolean getBooleanParameter(String name, boolean defaultValue) {
    String value = getParameter(name);
    if (hasValue(value))
      return parseBoolean(value, defaultValue);
    else
      return parseBoolean(FilterConfig.getProperty(name), defaultValue);
  }

  private boolean parseBoolean(String value, boolean defaultValue) {
    try {
      return Boolean.valueOf(value).booleanValue();
    } catch (RuntimeException runtimeexception) {
      return defaultValue;
    }
  }


  /**
   * Returns false for null or blank strings.
   */
  public boolean hasValue(String value) {

    if (value == null)
      return false;
    if (value.trim().length() == 0)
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
