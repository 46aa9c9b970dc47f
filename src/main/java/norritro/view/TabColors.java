/*
 * Shared fill, light and shadow colours for selected and unselected tabs; selected tabs fill
 * white, unselected ones light grey.
 */
package norritro.view;

import java.awt.Color;

/**
 * The colours a TabShape paints with.
 */
class TabColors {

    static final Color selectedFill = Color.white;
    static final Color selectedLight = Color.white;
    static final Color selectedShadow = Color.gray;
    static final Color unselectedFill = Color.lightGray;
    static final Color unselectedLight = Color.white;
    static final Color unselectedShadow = Color.darkGray;
}
