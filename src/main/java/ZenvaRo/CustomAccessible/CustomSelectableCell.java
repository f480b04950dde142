package ZenvaRo.CustomAccessible;

import javax.accessibility.AccessibleSelection;

/**
 * A table cell that is its own AccessibleSelection, such as a cell edited by a combo box.
 */
public interface CustomSelectableCell extends AccessibleSelection {
}
