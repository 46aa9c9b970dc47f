/*
 * Paints a button-like label: a background fill, and, while enabled, a two-pixel border in the
 * inverted background color, with the label text drawn last through the shared centered-text
 * helper.
 */
package norritro.toolbar;

import norritro.view.ChatButton;
import norritro.ui.DrawUtils;
import norritro.ui.GuiUtils;

import java.awt.Dimension;
import java.awt.Graphics;

class BorderedLabel extends ChatButton {
    private SearchPanel owner;

    public BorderedLabel(SearchPanel searchPanel, String command, String label) {
        super(command, label);
        owner = searchPanel;
    }

    public void paint(Graphics graphics) {
        int flags = ToolbarModelBuilder.flags;
        Dimension dimension = getSize();
        graphics.setColor(getBackground());
        graphics.fillRect(0, 0, dimension.width, dimension.height);
        graphics.setColor(GuiUtils.invertColor(getBackground()));
        // enabled is inherited state; a disabled label shows only its fill and its text.
        if (enabled) {
            graphics.setColor(GuiUtils.invertColor(getBackground()));
            // a non-zero flag skips the bound check on the first pass
            for (int i = 0; (flags != 0 && i == 0) || i < 2; i++) {
                // Draws nested outlines at insets 0 and 1; for an 80 by 20 label that is
                // drawRect(0,0,80,20) and then drawRect(1,1,78,18).
                graphics.drawRect(i, i, dimension.width - (i + i), dimension.height - (i + i));
            }
        }
        DrawUtils.drawCenteredText(graphics, getLabel(), 4, 0, dimension.height);
    }
}
