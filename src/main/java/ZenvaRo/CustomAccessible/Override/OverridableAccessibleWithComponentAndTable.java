/*
 * Extends the forwarding wrapper to a base that is a table. The wrapper returns itself as the
 * AccessibleTable and sends every table member to the base context's AccessibleTable, looked up
 * again on each call. The index-mapping members of AccessibleExtendedTable (row, column and linear
 * index) are not implemented here and are left to a concrete subclass. If the base context has no
 * table, the forwarded members throw NullPointerException.
 */
package ZenvaRo.CustomAccessible.Override;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleExtendedTable;
import javax.accessibility.AccessibleTable;

/**
 * An OverridableAccessibleWithComponent whose base is a table: the wrapper is its own
 * AccessibleTable and forwards the table members to the base's AccessibleTable. A subclass
 * supplies the index arithmetic of AccessibleExtendedTable.
 */
public abstract class OverridableAccessibleWithComponentAndTable extends OverridableAccessibleWithComponent implements AccessibleExtendedTable {

	/**
	 * Nothing here checks that the base is a table; that is left to subclasses.
	 */
	public OverridableAccessibleWithComponentAndTable(Object base) {
		super(base);
	}

	/**
	 * Returning this keeps client table queries on the wrapper, so a subclass override of any
	 * table member takes effect.
	 */
	@Override
	public AccessibleTable getAccessibleTable() {return this;}

	// Null when the base has no table, so the members below throw NullPointerException.
	private AccessibleTable getBaseAccessibleTable() {return baseAccessibleContext.getAccessibleTable();}

	@Override
	public Accessible getAccessibleCaption() {return getBaseAccessibleTable().getAccessibleCaption();}
	/**
	 * Setters store their values on the base table, so a caption, summary, header or description
	 * set through the wrapper is also seen by anyone reading the base.
	 */
	@Override
	public void setAccessibleCaption(Accessible a) {getBaseAccessibleTable().setAccessibleCaption(a);}
	@Override
	public Accessible getAccessibleSummary() {return getBaseAccessibleTable().getAccessibleSummary();}
	@Override
	public void setAccessibleSummary(Accessible a) {getBaseAccessibleTable().setAccessibleSummary(a);}
	@Override
	public int getAccessibleRowCount() {return getBaseAccessibleTable().getAccessibleRowCount();}
	@Override
	public int getAccessibleColumnCount() {return getBaseAccessibleTable().getAccessibleColumnCount();}
	/**
	 * Overload of the point-based getAccessibleAt from the component side; the cell comes straight
	 * from the base and is not reparented.
	 */
	@Override
	public Accessible getAccessibleAt(int r, int c) {return getBaseAccessibleTable().getAccessibleAt(r, c);}
	@Override
	public int getAccessibleRowExtentAt(int r, int c) {return getBaseAccessibleTable().getAccessibleRowExtentAt(r, c);}
	@Override
	public int getAccessibleColumnExtentAt(int r, int c) {return getBaseAccessibleTable().getAccessibleColumnExtentAt(r, c);}
	@Override
	public AccessibleTable getAccessibleRowHeader() {return getBaseAccessibleTable().getAccessibleRowHeader();}
	@Override
	public void setAccessibleRowHeader(AccessibleTable table) {getBaseAccessibleTable().setAccessibleRowHeader(table);}
	@Override
	public AccessibleTable getAccessibleColumnHeader() {return getBaseAccessibleTable().getAccessibleColumnHeader();}
	@Override
	public void setAccessibleColumnHeader(AccessibleTable table) {getBaseAccessibleTable().setAccessibleColumnHeader(table);}
	@Override
	public Accessible getAccessibleRowDescription(int r) {return getBaseAccessibleTable().getAccessibleRowDescription(r);}
	@Override
	public void setAccessibleRowDescription(int r, Accessible a) {getBaseAccessibleTable().setAccessibleRowDescription(r, a);}
	@Override
	public Accessible getAccessibleColumnDescription(int c) {return getBaseAccessibleTable().getAccessibleColumnDescription(c);}
	@Override
	public void setAccessibleColumnDescription(int c, Accessible a) {getBaseAccessibleTable().setAccessibleColumnDescription(c, a);}
	/**
	 * Selection queries follow the base's current selection; the wrapper keeps none of its own.
	 */
	@Override
	public boolean isAccessibleSelected(int r, int c) {return getBaseAccessibleTable().isAccessibleSelected(r, c);}
	@Override
	public boolean isAccessibleRowSelected(int r) {return getBaseAccessibleTable().isAccessibleRowSelected(r);}
	@Override
	public boolean isAccessibleColumnSelected(int c) {return getBaseAccessibleTable().isAccessibleColumnSelected(c);}
	@Override
	public int[] getSelectedAccessibleRows() {return getBaseAccessibleTable().getSelectedAccessibleRows();}
	@Override
	public int[] getSelectedAccessibleColumns() {return getBaseAccessibleTable().getSelectedAccessibleColumns();}
}
