/*
 * AWT list whose preferred size can be pinned with setFixedSize. Passing null returns to the size
 * the list computes itself.
 */
package norritro.ui;

import java.awt.Dimension;
import java.awt.List;

public class SizedList extends List {

    private Dimension preferredSize;

    @Override
    public Dimension getPreferredSize() {
        if (preferredSize != null) {
            return preferredSize;
        }
        return super.getPreferredSize();

    }

    public void setFixedSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }
}
