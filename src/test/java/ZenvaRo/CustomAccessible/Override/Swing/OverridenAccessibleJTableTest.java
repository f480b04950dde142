/*
 * JUnit 4 tests that drive OverridenAccessibleJTable over a real JTable that is never shown. Each
 * test gets a fresh model, table and wrapper from setUp, so edits, selections, sorting and
 * renderer changes never carry over. Most tests fetch a cell, act on it through an accessibility
 * interface, then check the Swing model or table state where the change must land.
 */
package ZenvaRo.CustomAccessible.Override.Swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ZenvaRo.CustomAccessible.Override.Swing.OverridenAccessibleJTable.OverridenAccessibleJTableCell;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the wrapper on a real, headless JTable: a text column (not editable), a combo box
 * column and a Boolean column, two rows, sized so that only the first row is visible.
 */
public class OverridenAccessibleJTableTest {

	private DefaultTableModel model;
	private JTable table;
	private OverridenAccessibleJTable wrapper;

	@Before
	public void setUp() {
		// Column 2 reports Boolean so JTable gives it checkbox rendering, and column 0 refuses
		// editing, so its cells must not carry EDITABLE.
		model = new DefaultTableModel(new Object[][] {{"apple", "red", true}, {"pear", "green", false}}, new Object[] {"Fruit", "Colour", "Ripe"}) {
			@Override
			public Class<?> getColumnClass(int c) {return c == 2 ? Boolean.class : String.class;}
			@Override
			public boolean isCellEditable(int r, int c) {return c != 0;}
		};
		table = new JTable(model);
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<>(new String[] {"red", "green", "yellow"})));
		// One row high: row 0 lies inside the table's bounds and row 1 outside, which is why row 1
		// cells are expected not to be SHOWING.
		table.setSize(300, table.getRowHeight());
		// The wrapper is expected to report this client property as the table's name, and cells
		// without a name of their own fall back to it.
		table.putClientProperty("AccessibleName", "Fruits");
		wrapper = new OverridenAccessibleJTable(table);
	}

	private OverridenAccessibleJTableCell cell(int row, int column) {
		return (OverridenAccessibleJTableCell)wrapper.getAccessibleAt(row, column);
	}

	/**
	 * JTable shares one renderer instance per column class, so changes made to the context
	 * returned here are what that column's cells are expected to reflect.
	 */
	private AccessibleContext rendererContext(int column) {
		return table.getCellRenderer(0, column).getTableCellRendererComponent(table, null, false, false, 0, column).getAccessibleContext();
	}

	@Test
	public void wrapsTheTable() {
		assertEquals(AccessibleRole.TABLE, wrapper.getAccessibleRole());
		assertEquals("Fruits", wrapper.getAccessibleName());
		assertEquals(6, wrapper.getAccessibleChildrenCount());
		assertEquals(2, wrapper.getAccessibleRowCount());
		assertEquals(3, wrapper.getAccessibleColumnCount());
		assertSame(wrapper, wrapper.getAccessibleContext());
		assertSame(wrapper, wrapper.getAccessibleComponent());
		assertSame(wrapper, wrapper.getAccessibleTable());
	}

	@Test
	public void cellByRowAndColumn() {
		assertEquals("pear", cell(1, 0).getAccessibleName());
	}

	@Test
	public void cellAtPoint() {
		Rectangle r = table.getCellRect(1, 0, true);
		Accessible found = wrapper.getAccessibleAt(new Point(r.x+1, r.y+1));
		assertTrue(found instanceof OverridenAccessibleJTableCell);
		assertEquals("pear", found.getAccessibleContext().getAccessibleName());
	}

	@Test
	public void cellByLinearIndex() {
		assertEquals("green", ((OverridenAccessibleJTableCell)wrapper.getAccessibleChild(4)).getAccessibleName());
		// Row-major numbering with three columns: index = 1 × 3 + 2 = 5, and back, 5 / 3 = 1 and 5
		// % 3 = 2.
		assertEquals(5, wrapper.getAccessibleIndex(1, 2));
		assertEquals(1, wrapper.getAccessibleRow(5));
		assertEquals(2, wrapper.getAccessibleColumn(5));
		assertEquals(1, wrapper.getAccessibleRowAtIndex(5));
		assertEquals(2, wrapper.getAccessibleColumnAtIndex(5));
		// An empty JTable has zero columns, so an index can't be split into row and column; -1 is
		// expected for both instead of an exception.
		OverridenAccessibleJTable noColumns = new OverridenAccessibleJTable(new JTable());
		assertEquals(-1, noColumns.getAccessibleRowAtIndex(5));
		assertEquals(-1, noColumns.getAccessibleColumnAtIndex(5));
	}

	@Test
	public void cellNameDescriptionAndRole() {
		rendererContext(0).setAccessibleDescription("a fruit");
		assertEquals("apple", cell(0, 0).getAccessibleName());
		assertEquals("a fruit", cell(0, 0).getAccessibleDescription());
		assertEquals(AccessibleRole.LABEL, cell(0, 0).getAccessibleRole());
		assertEquals(AccessibleRole.CHECK_BOX, cell(0, 2).getAccessibleRole());
	}

	@Test
	public void cellStates() {
		// Row 0 and columns 0 to 1 are selected, so both first-row cells below expect SELECTED,
		// while only (0, 0) expects ACTIVE.
		table.setRowSelectionInterval(0, 0);
		table.setColumnSelectionInterval(0, 1);
		AccessibleStateSet first = cell(0, 0).getAccessibleStateSet();
		for (AccessibleState state : new AccessibleState[] {AccessibleState.SHOWING, AccessibleState.SELECTED, AccessibleState.ACTIVE, AccessibleState.TRANSIENT}) {
			assertTrue(state.toString(), first.contains(state));
		}
		assertFalse(first.contains(AccessibleState.EDITABLE));
		AccessibleStateSet second = cell(0, 1).getAccessibleStateSet();
		assertTrue(second.contains(AccessibleState.SELECTED));
		assertFalse(second.contains(AccessibleState.ACTIVE));
		assertTrue(second.contains(AccessibleState.EDITABLE));
		AccessibleStateSet hidden = cell(1, 1).getAccessibleStateSet();
		assertFalse(hidden.contains(AccessibleState.SHOWING));
		assertFalse(hidden.contains(AccessibleState.SELECTED));
		assertTrue(hidden.contains(AccessibleState.TRANSIENT));
	}

	@Test
	public void comboBoxCellSelection() {
		OverridenAccessibleJTableCell combo = cell(0, 1);
		assertSame(combo, combo.getAccessibleSelection());
		// Item 2 of the editor's list is "yellow"; the pick must be written to the model and leave
		// the table out of edit mode.
		combo.addAccessibleSelection(2);
		assertEquals("yellow", model.getValueAt(0, 1));
		assertFalse(table.isEditing());
		assertEquals(1, combo.getAccessibleSelectionCount());
		assertTrue(combo.isAccessibleChildSelected(2));
		assertEquals(1, combo.getAccessibleChildrenCount());
		combo.clearAccessibleSelection();
		assertEquals(0, combo.getAccessibleSelectionCount());
	}

	@Test
	public void checkBoxCellValue() {
		OverridenAccessibleJTableCell check = cell(0, 2);
		assertSame(check, check.getAccessibleValue());
		assertEquals(1, check.getCurrentAccessibleValue().intValue());
		assertEquals(0, check.getMinimumAccessibleValue().intValue());
		assertEquals(1, check.getMaximumAccessibleValue().intValue());
		assertTrue(check.setCurrentAccessibleValue(0));
		assertEquals(false, model.getValueAt(0, 2));
		assertEquals(0, check.getCurrentAccessibleValue().intValue());
		assertTrue(cell(1, 2).setCurrentAccessibleValue(1));
		assertEquals(true, model.getValueAt(1, 2));
		// Two toggles sort column 0 ascending, then descending, so view row 0 becomes model row 1
		// ("pear" before "apple"). Moving Ripe to view column 0 then makes view cell (0, 0) model
		// cell (1, 2), and the asserts check the write lands there and not on model (0, 0).
		table.setAutoCreateRowSorter(true);
		table.getRowSorter().toggleSortOrder(0);
		table.getRowSorter().toggleSortOrder(0);
		table.moveColumn(2, 0);
		assertTrue(cell(0, 0).setCurrentAccessibleValue(0));
		assertEquals(false, model.getValueAt(1, 2));
		assertEquals("apple", model.getValueAt(0, 0));
	}

	@Test
	public void requestFocusSelectsOnlyThatCell() {
		table.selectAll();
		cell(1, 2).requestFocus();
		assertArrayEquals(new int[] {1}, table.getSelectedRows());
		assertArrayEquals(new int[] {2}, table.getSelectedColumns());
	}

	@Test
	public void cellNavigationAndPassThrough() {
		OverridenAccessibleJTableCell label = cell(0, 0);
		assertSame(wrapper, label.getAccessibleParent());
		assertEquals(0, label.getAccessibleChildrenCount());
		label.getAccessibleChild(0);
		assertSame(label, rendererContext(0).getAccessibleParent());
		assertSame(rendererContext(0).getAccessibleText(), label.getAccessibleText());
		assertSame(rendererContext(2).getAccessibleAction(), cell(0, 2).getAccessibleAction());
		// assertEquals, not assertSame: two separate lookups of index 3, which is (1, 0), must
		// compare equal, while different cells must not.
		assertEquals(cell(1, 0), wrapper.getAccessibleChild(3));
		assertNotEquals(cell(1, 0), cell(1, 1));
		// A bare AWT Component as renderer has no accessible context, so every optional interface
		// of the cell is expected to be null.
		table.getColumnModel().getColumn(0).setCellRenderer((t, v, selected, focused, r, c) -> new Component() {});
		OverridenAccessibleJTableCell noContext = cell(0, 0);
		assertNull(noContext.getAccessibleAction());
		assertNull(noContext.getAccessibleText());
		assertNull(noContext.getAccessibleSelection());
		assertNull(noContext.getAccessibleValue());
	}

	@Test
	public void outsideTheTableGivesNull() {
		assertNull(wrapper.getAccessibleAt(2, 0));
		assertNull(wrapper.getAccessibleAt(new Point(-1, -1)));
		assertNull(wrapper.getAccessibleChild(6));
	}

	@Test
	public void emptyCellNameFallsBack() {
		// A null value leaves the cell with no name of its own, so the table's name is expected
		// until one is set on the cell.
		model.setValueAt(null, 1, 0);
		OverridenAccessibleJTableCell empty = cell(1, 0);
		assertEquals("Fruits", empty.getAccessibleName());
		empty.setAccessibleName("no fruit");
		assertEquals("no fruit", empty.getAccessibleName());
	}

	@Test
	public void checkBoxRefusesOtherValues() {
		assertFalse(cell(0, 2).setCurrentAccessibleValue(2));
		assertEquals(true, model.getValueAt(0, 2));
	}

	@Test
	public void cellIsBuiltReflectivelyWhenTheBaseLookupThrows() {
		// This context fails on every getAccessibleChild call, so the wrapper must still produce
		// the cell another way; the context is created lazily, once, into JTable's protected
		// field.
		JTable broken = new JTable(model) {
			@Override
			public AccessibleContext getAccessibleContext() {
				if (accessibleContext == null) {
					accessibleContext = new AccessibleJTable() {
						@Override
						public Accessible getAccessibleChild(int i) {throw new NullPointerException();}
					};
				}
				return accessibleContext;
			}
		};
		Accessible found = new OverridenAccessibleJTable(broken).getAccessibleAt(1, 0);
		assertTrue(found instanceof OverridenAccessibleJTableCell);
		assertEquals("pear", found.getAccessibleContext().getAccessibleName());
	}

	@Test
	public void aBaseThatIsNotATableIsReported() {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Trace lines go to standard error, so it is captured in a buffer and restored in finally
		// even if the constructor throws.
		System.setErr(new PrintStream(captured, true));
		try {
			new OverridenAccessibleJTable(new JList<String>());
		} finally {
			System.setErr(err);
		}
		// A JList is Accessible but not a JTable; the wrapper is expected to report that with an
		// ERROR line, and construction must not throw.
		assertTrue(captured.toString(), captured.toString().startsWith("ERROR: ") && captured.toString().contains("not an instance of JTable"));
	}
}
