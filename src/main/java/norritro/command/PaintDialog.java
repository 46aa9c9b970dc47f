/*
 * Dialog whose paint does the normal AWT painting and then has GuiUtils.fillBackground draw over
 * it.
 */
package norritro.command;

import norritro.ui.GuiUtils;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;

final class PaintDialog extends Dialog {

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        GuiUtils.fillBackground(g, this);
    }

    PaintDialog(Frame parent) {
        super(parent);
    }

}
