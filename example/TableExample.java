/*
 * Builds a three-row table of fruits with a Boolean column and a combo box editor on column 1. It
 * wraps the JTable in OverridenAccessibleJTable and prints what each accessibility call returns:
 * the table's role and child count, and every cell's name, role and states. It then prints lookups
 * by point and by linear index, a combo pick, checkbox values and focus. All steps share one
 * model, so the combo and checkbox writes show in the model values printed right after them.
 */
import ZenvaRo.CustomAccessible.Override.Swing.OverridenAccessibleJTable;

import java.awt.Point;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleValue;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Plays an accessibility client's part: wraps a headless JTable and prints what each job of the
 * wrapper gives. Run it as the README says.
 */
public class TableExample {

	public static void main(String[] args) {
		// Reporting Boolean for column 2 makes JTable use its checkbox renderer and editor there;
		// the other columns are treated as text.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"apple", "red", true}, {"pear", "green", false}, {"plum", "red", false}}, new Object[] {"Fruit", "Colour", "Ripe"}) {
			@Override
			public Class<?> getColumnClass(int c) {return c == 2 ? Boolean.class : String.class;}
		};
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>(new String[] {"red", "green", "yellow"})));
		// The table is never shown, so it is sized by hand: 300 wide and three row heights tall,
		// which gives every cell a rectangle for the point lookup below.
		table.setSize(300, table.getRowHeight() * model.getRowCount());
		OverridenAccessibleJTable wrapper = new OverridenAccessibleJTable(table);

		System.out.println("table: role "+wrapper.getAccessibleRole()+", "+wrapper.getAccessibleChildrenCount()+" children");
		for (int row = 0; row < wrapper.getAccessibleRowCount(); row++) {
			for (int column = 0; column < wrapper.getAccessibleColumnCount(); column++) {
				AccessibleContext cell = wrapper.getAccessibleAt(row, column).getAccessibleContext();
				System.out.println("cell ("+row+", "+column+"): name "+cell.getAccessibleName()+", role "+cell.getAccessibleRole()+", states "+cell.getAccessibleStateSet());
			}
		}
		// x = 5 lies in the first column and y = row height + 5 lies in the second row, so this
		// point aims at cell (1, 0).
		Point point = new Point(5, table.getRowHeight()+5);
		System.out.println("cell at point ("+point.x+", "+point.y+"): "+wrapper.getAccessibleAt(point).getAccessibleContext().getAccessibleName());
		// Children are numbered row by row, so with three columns index 4 is row 4 / 3 = 1, column
		// 4 % 3 = 1.
		System.out.println("cell at index 4: "+wrapper.getAccessibleChild(4).getAccessibleContext().getAccessibleName());

		wrapper.getAccessibleAt(0, 1).getAccessibleContext().getAccessibleSelection().addAccessibleSelection(2);
		System.out.println("combo cell (0, 1) picked item 2: model value "+model.getValueAt(0, 1));

		AccessibleValue check = wrapper.getAccessibleAt(1, 2).getAccessibleContext().getAccessibleValue();
		System.out.println("checkbox cell (1, 2) set to 1: "+check.setCurrentAccessibleValue(1)+", model value "+model.getValueAt(1, 2));
		System.out.println("checkbox cell (1, 2) set to 2: "+check.setCurrentAccessibleValue(2)+", model value "+model.getValueAt(1, 2));

		Accessible focused = wrapper.getAccessibleAt(2, 0);
		focused.getAccessibleContext().getAccessibleComponent().requestFocus();
		System.out.println("focused cell (2, 0): table selected row "+table.getSelectedRow()+", column "+table.getSelectedColumn());
		System.out.println("parent of cell (2, 0) is the table wrapper: "+(focused.getAccessibleContext().getAccessibleParent() == wrapper));
	}
}
