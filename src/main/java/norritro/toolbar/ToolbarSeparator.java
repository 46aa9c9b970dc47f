package norritro.toolbar;

import java.awt.Point;

/**
 * A gap between toolbar items; the toolbar sets its location.
 */
public class ToolbarSeparator extends Point {
}
