package norritro.layout;

import java.awt.GridLayout;

/**
 * Lays the components out in a table of equal cells.
 */
public class TableLayout extends GridLayout {

	public TableLayout(int rows, int cols) {
		super(rows, cols);
	}
}
