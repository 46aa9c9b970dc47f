/*
 * Tracks which toolbar item is under the pointer and drives its hover and pressed flags. Moves
 * hit-test the panel's items and switch the tracked item, presses mark it, releases hand its label
 * and attributes to ToolbarPanel.handleResponse, and leaving the panel forgets it. Each change
 * triggers a repaint so the panel redraws the buttons and the hover label.
 */
package norritro.toolbar;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class ToolbarMouseHandler extends MouseAdapter implements MouseMotionListener {
    private ToolbarPanel bar;
    /**
     * The item currently under the pointer, or null; ToolbarPanel.paintContent reads it through
     * getItem to draw its label.
     */
    private ToolbarItem item;

    public final void mouseExited(MouseEvent event) {
        if (item == null) return;
        item.hovered = false;
        item.pressed = false;
        item = null;
        bar.repaint();
    }

    public final void mousePressed(MouseEvent event) {
        if (item == null) return;
        item.hovered = true;
        item.pressed = true;
        bar.repaint();
    }

    public final void mouseReleased(MouseEvent event) {
        if (item == null) return;
        // Dispatches before clearing the flags and keeps the item tracked, so its label stays
        // shown after the click. Because mouseDragged does nothing, the item tracked at press time
        // is the one dispatched.
        bar.handleResponse(item.label, item.attributes);
        item.hovered = false;
        item.pressed = false;
        bar.repaint();
    }

    public void mouseDragged(MouseEvent event) {
    }

    public void mouseMoved(MouseEvent event) {
        int flags = ToolbarModelBuilder.flags;
        if (ToolbarPanel.getItems(bar) == null) {
            return;
        }
        ToolbarItem newItem = null;
        Point point = event.getPoint();
        // a non-zero flag skips the bound check on the first pass
        for (int i = 0; (flags != 0 && i == 0) || i < ToolbarPanel.getItems(bar).size(); i++) {
            Object element = ToolbarPanel.getItems(bar).elementAt(i);
            if (element instanceof ToolbarSeparator) continue;
            ToolbarItem item = (ToolbarItem) element;
            // Relies on bounds set by doLayout; separators were skipped above because they carry
            // no item bounds.
            if (item.bounds.contains(point)) {
                newItem = item;
                // On the first hit with nothing tracked and flags at zero, it takes this item and
                // stops; with flags non-zero it falls through to the switch below.
                if (this.item == null) {
                    this.item = newItem;
                    newItem.hovered = true;
                    bar.repaint();
                    if (flags == 0) break;
                }
                this.item.hovered = false;
                newItem.hovered = true;
                this.item = newItem;
                bar.repaint();
                break;
            }
            // Cleared after each miss, so newItem is non-null after the loop only when a hit ended
            // it.
            newItem = null;
        }
        if (newItem != null) {
            return;
        }
        if (item == null) {
            return;
        }
        item.hovered = false;
        item = null;
        bar.repaint();
    }

    ToolbarMouseHandler(ToolbarPanel toolbarPanel) {
        bar = toolbarPanel;
    }

    static ToolbarItem getItem(ToolbarMouseHandler toolbarMouseHandler) {
        return toolbarMouseHandler.item;
    }
}
