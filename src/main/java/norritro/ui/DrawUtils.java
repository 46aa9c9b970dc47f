package norritro.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;

/**
 * Drawing and window helpers.
 */
public class DrawUtils
{
  private static Frame frame;

  /**
   * Returns the hidden frame that owns windows with no frame of their own.
   */
  public static Frame getFrame()
  {
    if (frame == null) {
      frame = new Frame();
    }
    return frame;
  }

  /**
   * Returns a new dialog owned by the frame that holds the component.
   */
  public static Dialog dialogFor(Component component)
  {
    while (component != null && !(component instanceof Frame)) {
      component = component.getParent();
    }
    return new Dialog(component == null ? getFrame() : (Frame) component);
  }

  /**
   * Adds a row a field to the panel: its label, then the field.
   */
  public static BufferedPanel buildFieldGrid(BufferedPanel panel,
                                             String[] labels,
                                             TextField[] fields)
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.WEST;
    for (int i = 0; i < fields.length; i++) {
      constraints.gridy = i;
      constraints.gridx = 0;
      panel.add(new Label(labels[i]), constraints);
      constraints.gridx = 1;
      panel.add(fields[i], constraints);
    }
    return panel;
  }

  /**
   * Sizes the window and centers it on the component, or on the screen.
   */
  public static void positionWindow(Component component, Window window)
  {
    window.pack();
    window.setLocation(GuiUtils.centerPoint(component, window.getSize()));
  }

  /**
   * Draws the text at x, centered in the height below y.
   */
  public static void drawCenteredText(Graphics g, String text, int x,
                                      int y, int height)
  {
    if (text == null) {
      return;
    }
    FontMetrics metrics = g.getFontMetrics();
    g.drawString(text, x,
        y + height / 2 - metrics.getHeight() / 2 + metrics.getAscent());
  }

  public static void drawString(Graphics g, String text, int x, int y,
                                int height)
  {
    drawCenteredText(g, text, x, y, height);
  }

  public static void drawFrame(Color color, Graphics g, int x, int y,
                               int width, int height)
  {
    g.setColor(color);
    g.drawRect(x, y, width - 1, height - 1);
  }
}
