package norritro.toolbar;

import norritro.view.MenuPanel;
import norritro.ui.DrawUtils;
import norritro.ui.OptionDialog;
import norritro.ui.TextUtils;
import norritro.resources.IconLoader;
import norritro.resources.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ToolbarPanel extends MenuPanel implements ComponentListener {
    private int contentWidth;
    private Vector items;
    private ToolbarMouseHandler mouseHandler = new ToolbarMouseHandler(this);
    private ToolbarModelBuilder model;
    private static String[] strings = new String[]{
        ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars("")), ToolbarPanel.decodeString(ToolbarPanel.toXorChars(""))
    };

    public ToolbarPanel() {
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
        setPreferredSize(new Dimension(0, 40));
    }

    public void setModel(ToolbarModelBuilder model) {
        this.model = model;
        items = model.items;
        doLayout();
        repaint();
    }

    public void doLayout() {
        int flags = ToolbarModelBuilder.flags;
        super.doLayout();
        int n = 4;
        Rectangle rectangle = new Rectangle();
        if (items == null) {
            return;
        }
        // a non-zero flag skips the bound check on the first pass
        for (int i = 0; (flags != 0 && i == 0) || i < items.size(); i++) {
            Object object = items.elementAt(i);
            if (object instanceof ToolbarSeparator) {
                ((ToolbarSeparator)object).setLocation(n, 2);
                n+=4;
                if (flags == 0) continue;
            }
            ToolbarItem toolbarItem = (ToolbarItem) object;
            int n2 = 10 + toolbarItem.icon.getWidth(this);
            toolbarItem.setBounds(new Rectangle(n, 2, n2, 24));
            n+=n2 + 2;
        }
        contentWidth = n;
    }

    public void paintContent(Graphics graphics) {
        int flags = ToolbarModelBuilder.flags;
        super.paintContent(graphics);
        if (items == null) {
            return;
        }
        int n = getSize().height;
        int n2 = 4;
        for (int i = 0; (flags != 0 && i == 0) || i < items.size(); i++) {
            Object object = items.elementAt(i);
            if (object instanceof ToolbarSeparator) {
                Color color = graphics.getColor();
                graphics.setColor(Color.gray);
                graphics.drawLine(n2, 3, n2, n - 4);
                graphics.setColor(Color.gray.brighter().brighter());
                graphics.drawLine(n2 + 1, 4, n2 + 1, n - 3);
                n2+=4;
                graphics.setColor(color);
                if (flags == 0) continue;
            }
            ToolbarItem toolbarItem = (ToolbarItem) object;
            Image image = toolbarItem.icon;
            int n3 = toolbarItem.bounds.getSize().width;
            int n4 = toolbarItem.icon.getWidth(this);
            int n5 = toolbarItem.icon.getHeight(this);
            int n6 = n2 + (n3 - n4) / 2;
            int n7 = (n - n5) / 2;
            paintItem(graphics, toolbarItem);
            graphics.drawImage(image, n6, n7, this);
            n2+=n3 + 2;
        }
        if (ToolbarMouseHandler.getItem(mouseHandler) != null) {
            graphics.setFont(Resources.getFont(strings[6]));
            DrawUtils.drawCenteredText(graphics, ToolbarMouseHandler.getItem(mouseHandler).label, contentWidth + 4, 0, n);
        }
    }

    private void paintItem(Graphics graphics, ToolbarItem toolbarItem) {
        Rectangle rectangle = toolbarItem.bounds;
        boolean bl = toolbarItem.hovered;
        boolean bl2 = toolbarItem.pressed;
        if (bl) {
            paintButton(graphics, rectangle, IconLoader.highlightImage(), bl2 ? Color.gray : getBackground());
            return;
        }
        if (bl2) {
            paintButton(graphics, rectangle, IconLoader.highlightImage(), Color.gray);
        } else {
            paintButton(graphics, rectangle, IconLoader.plainImage(), getBackground());
        }
    }

    private void paintButton(Graphics graphics, Rectangle rectangle, Image image, Color color) {
        Dimension dimension = rectangle.getSize();
        int n = rectangle.getLocation().x;
        int n2 = rectangle.getLocation().y;
        if (image == null) {
            Color color2 = graphics.getColor();
            graphics.setColor(color);
            graphics.fillRoundRect(n, n2, dimension.width, dimension.height, 10, 10);
            graphics.setColor(color2);
            return;
        }
        int n3 = image.getWidth(this);
        int n4 = image.getWidth(this) / 3;
        int n5 = image.getHeight(this);
        int n6 = dimension.width;
        int n7 = dimension.height;
        try {
            graphics.drawImage(image, n, n2, n + n4, n2 + n7, 0, 0, n4, n5, this);
            graphics.drawImage(image, n + n6 - n4, n2, n + n6, n2 + n7, n3 - n4, 0, n3, n5, this);
            graphics.drawImage(image, n + n4, n2, n + n6 - n4, n2 + n7, n4, 0, n3 - n4, n5, this);
        }
        catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
    }

    public void handleResponse(String string, Hashtable hashtable) {
        int flags = ToolbarModelBuilder.flags;
        if (string.equals(strings[5])) {
            model.owner.runCommand(null, null, null, strings[3]);
            return;
        }
        String string2 = (String) hashtable.get(strings[4]);
        String string3 = (String) hashtable.get(strings[2]);
        if (string3 != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(string3, "");
            int n = stringTokenizer.countTokens();
            String[] arrstring = new String[n];
            int[] arrn = new int[n];
            for (int i = 0; (flags != 0 && i == 0) || i < arrstring.length; i++) {
                arrstring[i] = stringTokenizer.nextToken();
                arrn[i] = i;
            }
            String string4 = (String) hashtable.get(strings[0]);
            String[] arrstring2 = OptionDialog.showFields(model.owner, string4, strings[1], arrstring, arrn);
            if (arrstring2 == null) {
                return;
            }
            string2 = TextUtils.formatPlaceholders(string2, arrstring2);
        }
        model.owner.runCommand(this, model.basePath, model.loader, string2);
    }

    static Vector getItems(ToolbarPanel toolbarPanel) {
        return toolbarPanel.items;
    }

    private static char[] toXorChars(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;

            arrc2[0] = (char) ((int) arrc2[0] ^ 49);
        }
        return arrc;

    }

    // decodes an obfuscated string constant with a repeating five-value key
    private static String decodeString(char[] arrc) {
        char[] arrc2 = arrc;
        for (int i = 0, n = arrc2.length; i < n; ++i) {
            char[] arrc3 = arrc2;
            int n2 = i;
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 49;
                    break;
            }
            arrc3[n2] = (char) ((int) arrc3[n2] ^ key);
        }
        return new String(arrc2).intern();

    }
}
