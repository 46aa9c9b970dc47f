/*
 * Paints a fixed-height banner: the client title split into a red first half and a white second
 * half, followed by a smaller italic subtitle. Everything is drawn into an offscreen image, which
 * paint then scales onto the panel.
 */
package norritro.command;

import norritro.ui.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

final class BannerPanel extends Panel {

    private final AboutCommand host;

    /**
     * Skips AWT's default clearing of the background before painting, so the banner is drawn
     * straight over the previous frame.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // The 200x40 image is stretched to the panel's full size but starts 60 pixels in from the
        // left.
        g.drawImage(renderBanner(), 60, 0, getSize().width, getSize().height, this);
    }

    // Draws the title in two colours, followed by the smaller subtitle
    private Image renderBanner() {
        Image image = createImage(200, 40);
        Graphics g = image.getGraphics();
        g.setFont(new Font(fontName, Font.BOLD, 18));
        String title = host.session.getClient().getTitle();
        // For a seven-character title, half is 3, so three characters are drawn red and four
        // white.
        int half = title.length() / 2;
        String title1 = title.substring(0, half);
        String title2 = title.substring(half);
        int x = 0;
        int y = 30;
        int width1 = GuiUtils.stringWidth(title1, g);
        // Measured over the whole title so the subtitle starts right after its end, 8 pixels
        // lower.
        int width2 = GuiUtils.stringWidth(title, g);
        g.setColor(Color.red);
        g.drawString(title1, x, y);
        g.setColor(Color.white);
        g.drawString(title2, x + width1, y);
        Font subtitleFont = new Font(fontName, Font.ITALIC, 10);
        g.setColor(Color.white);
        g.setFont(subtitleFont);
        g.drawString(host.session.getClient().getSubtitle(), x + width2, y + 8);
        g.dispose();
        return image;
    }

    @Override
    public Dimension getPreferredSize() {
        // Zero width leaves the width to the layout; the height matches the 40-pixel image.
        return new Dimension(0, 40);
    }

    BannerPanel(AboutCommand host) {
        this.host = host;
    }

    private static char[] toXorChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 47;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            chars[i] ^= i % 5 == 0 ? 12 : i % 5 == 1 ? 124 : i % 5 == 2 ? 87 : i % 5 == 3 ? 116 : 47;
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class load by the two helpers: a one-character input is first XORed by
     * toXorChars, then every character by a key picked from its index modulo 5.
     */
    private static String fontName = xorDecode(toXorChars(""));
}
