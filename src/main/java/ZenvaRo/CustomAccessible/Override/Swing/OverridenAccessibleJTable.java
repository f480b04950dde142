/*
 * Wraps a Swing JTable's accessible context so that each table cell handed out by lookup by row
 * and column, by point or by child index is an OverridenAccessibleJTableCell carrying its view
 * row, view column and flat index. Each lookup calls the base implementation and wraps its result.
 * If the base throws NullPointerException, the lookup falls back to child lookup, which can build
 * Swing's AccessibleJTableCell through reflection. The cell wrapper takes its name, role, states,
 * actions, text and values from the context that its base cell's getCurrentAccessibleContext
 * method returns, called by reflection. For cells whose editor is a combo box, it exposes the
 * combo box's selection and children instead. Flat indices follow row * column count + column.
 */
package ZenvaRo.CustomAccessible.Override.Swing;

import ZenvaRo.CustomAccessible.CustomSelectableCell;
import ZenvaRo.CustomAccessible.Override.OverridableAccessibleWithComponent;
import ZenvaRo.CustomAccessible.Override.OverridableAccessibleWithComponentAndTable;
import ZenvaRo.CustomAccessible.ReflectionHelpers;
import ZenvaRo.UiPathTrace;

import java.awt.Component;
import java.awt.Point;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class OverridenAccessibleJTable extends OverridableAccessibleWithComponentAndTable
	{

	/**
	 * Set only when the wrapped base object is a JTable; otherwise the constructor logs an error
	 * and the field stays null, while every cell method and the point lookup read it.
	 */
	JTable jTable;

	public OverridenAccessibleJTable(Object base) {
		super(base);
		if( base instanceof JTable ) {jTable=(JTable)base;  }
		else{UiPathTrace.error("OverriddenAccessibleJTable: obj not an instance of JTable");}
	}

	/**
	 * Two wrappers are equal when indexInParent, row and column all match, so the fresh wrappers
	 * built on each lookup of the same cell compare equal. Value calls are served by the cell
	 * itself so that checkbox cells can be written through the table model.
	 */
	public static class OverridenAccessibleJTableCell extends OverridableAccessibleWithComponent  implements CustomSelectableCell, AccessibleValue  {
		int indexInParent ;
		int row;
		int column;
		Component currentComponent;
		private final OverridenAccessibleJTable outerTable;
		
		public OverridenAccessibleJTableCell(OverridenAccessibleJTable table, Accessible base, int row, int column, int indexInParent) {
			super(base);
			this.outerTable=table;
			// Captured once at construction; setCurrentAccessibleValue later tests this snapshot,
			// not the component current at call time.
			currentComponent=getCurrentComponent();
			this.indexInParent=indexInParent;
			this.row=row;
			this.column=column;
		}
		
		@Override
		public Accessible getAccessibleParent() {return outerTable;}
		@Override
		protected boolean shouldInitializeChildrenParent() {return false;}

		public Component getCurrentComponent() {
			try {
				// Reads the base cell context's declared method by reflection; any failure is
				// logged and turned into null, and callers treat null as having no renderer
				// component.
				return (Component)ReflectionHelpers.callDeclaredMethod( baseAccessibleContext, "getCurrentComponent");
			} catch (Exception ex) {
				UiPathTrace.error("OverridenAccessibleJTableCell: error calling getCurrentComponent "+ex.getMessage());
				return null;
			}
		}
		
		public TableCellEditor getCellEditor(){
			// Row and column are view indices, passed straight to the table, so the editor is
			// chosen by the view's column.
			return outerTable.jTable.getCellEditor(row, column);
		}
		
		public JComboBox getJComboBox(){
			TableCellEditor tableCellEditor = getCellEditor();
		       if( tableCellEditor == null ) return null;
		       try{ 
		       	// Stays an empty string when the table has no active editor component, so the
		       	// editor component is built for a placeholder value rather than the model value.
		       	Object editorObj="";
		       	boolean isEditing = outerTable.jTable.getEditorComponent()!=null;
		       	if(isEditing){
		       		editorObj = tableCellEditor.getCellEditorValue();
		       		// A DefaultCellEditor may report null here, so its private delegate field is
		       		// read and asked for the value directly.
		       		if(editorObj==null && tableCellEditor instanceof DefaultCellEditor){
		       			Object delegate = ReflectionHelpers.getDeclaredField(tableCellEditor, "delegate");
		       			if(delegate!=null){
		       				editorObj = ReflectionHelpers.callDeclaredMethod(delegate, "getCellEditorValue");
		       			}
		       		}      
		       	}
		           // The editor component is only built and inspected to learn whether it is a
		           // combo box; for a DefaultCellEditor this call also loads editorObj into the
		           // shared editor component.
		           Component c = tableCellEditor.getTableCellEditorComponent(outerTable.jTable, editorObj, true, row, column); 
		           if( c instanceof JComboBox ){
		               return (JComboBox) c;
		           }
		       } catch (Exception ex) {
		    	   UiPathTrace.warning("OverridenAccessibleJTableCell: getJComboBox exception ex = "+ex.getMessage());
		       }
		       return null;		
		}
		
		/**
		 * Resolves the combo box's selection in steps: first the context's own
		 * AccessibleSelection, then the context itself if it implements that interface. Null at
		 * any step yields null, which marks the cell as not being a combo cell.
		 */
		public AccessibleSelection getAccSelectionJComboBox() {
	       JComboBox comboBox = this.getJComboBox();
	       if( comboBox == null ) return null; 
	       AccessibleContext context = comboBox.getAccessibleContext();
	       if( context == null ){ return null; }
	       AccessibleSelection accComboSelection =  context.getAccessibleSelection();
	       if( accComboSelection == null ) { 
	    	   if(context instanceof AccessibleSelection){
	    		   return (AccessibleSelection)context;
	    	   }
	    	   return null; 
	       }
	       return accComboSelection;
	    }		
				
		@Override
		public int getAccessibleSelectionCount() {
			AccessibleSelection accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	return accComboSelection.getAccessibleSelectionCount();}
			return 0;
		}

		@Override
		public Accessible getAccessibleSelection(int i) {
			AccessibleSelection accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	return accComboSelection.getAccessibleSelection(i);}
			return null;
		}

		@Override
		public boolean isAccessibleChildSelected(int i) {
			AccessibleSelection   accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	return accComboSelection.isAccessibleChildSelected(i);}
			return false;
		}

		@Override
		public void addAccessibleSelection(int i) {
			AccessibleSelection comboSelection = this.getAccSelectionJComboBox();
		    if( comboSelection != null ){
		    	UiPathTrace.trace("OverridenAccessibleJTableCell: addAccessibleSelection combobox"+comboSelection.toString());
		    	JComboBox comboBox = this.getJComboBox();
		    	// The change does not go through the accessible selection: the cell is put into
		    	// editing first so that the combo box is the live editor, then the index is set,
		    	// and editingStopped commits the editor value to the table.
		    	outerTable.jTable.editCellAt(row,column);
		    	comboBox.setSelectedIndex(i);
		    	outerTable.jTable.editingStopped(null);
		    }	
		}

		@Override
		public void removeAccessibleSelection(int i) {
			AccessibleSelection accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	accComboSelection.removeAccessibleSelection(i);}
		}

		@Override
		public void clearAccessibleSelection() {
			AccessibleSelection accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	accComboSelection.clearAccessibleSelection();}
		}

		@Override
		public void selectAllAccessibleSelection() {
			AccessibleSelection accComboSelection = this.getAccSelectionJComboBox();
		    if( accComboSelection != null ){
		    	accComboSelection.selectAllAccessibleSelection();}
		}
				
		public AccessibleContext getCurrentAccessibleContext() {
			try {
				// Same reflective pattern as getCurrentComponent; a null result makes every
				// delegating getter below use its fallback.
				return (AccessibleContext)ReflectionHelpers.callDeclaredMethod(baseAccessibleContext, "getCurrentAccessibleContext");
			} catch (Exception e) {
				UiPathTrace.error("OverridenAccessibleJTableCell: error calling getCurrentAccessibleContext "+e.getMessage());
				return null;
			}
		}		
		
		@Override
		public String getAccessibleName() {
			AccessibleContext currentAC = getCurrentAccessibleContext();
			if (currentAC != null){
				String acName = currentAC.getAccessibleName();
				if(acName!=null && !"".equals(acName))
					return acName;
			}
			if (this.accessibleName!= null && !"".equals(this.accessibleName))
				return this.accessibleName;
			
			return (String)outerTable.jTable.getClientProperty("AccessibleName");
		}
		
		@Override
		public String getAccessibleDescription() {
			AccessibleContext currentAC = getCurrentAccessibleContext();
			if (currentAC != null) {
				// Once a current context exists, its description is returned even when it is null;
				// super is used only when there is no current context.
				return currentAC.getAccessibleDescription();
			}
			return super.getAccessibleDescription();
		}
		
		@Override
		public AccessibleRole getAccessibleRole() {
			AccessibleContext currentAC = getCurrentAccessibleContext();
			if (currentAC != null) {
				return currentAC.getAccessibleRole();
			}
			// UNKNOWN is reported only when no current context can be obtained.
			return AccessibleRole.UNKNOWN;
		}

		@Override
		public AccessibleStateSet getAccessibleStateSet() {
			AccessibleContext currentAC = getCurrentAccessibleContext();
			AccessibleStateSet states = null;
			if (currentAC != null) {
				states=currentAC.getAccessibleStateSet();
			}
			// The set comes from the current context when one exists; the flags below are then
			// recomputed from the live table so they reflect scrolling and selection at call time.
			if(states==null) {states = new AccessibleStateSet();}
			// SHOWING follows whether the cell's rectangle overlaps the table's visible rectangle,
			// not the renderer's own state.
			if (outerTable.jTable.getVisibleRect().intersects(outerTable.jTable.getCellRect(row, column, false))){
				states.add(AccessibleState.SHOWING);
			}
			else if (states.contains(AccessibleState.SHOWING)){
				states.remove(AccessibleState.SHOWING);
			}
			if (outerTable.jTable.isCellSelected(row, column)){
				states.add(AccessibleState.SELECTED);
			}
			else if(states.contains(AccessibleState.SELECTED)){
				states.remove(AccessibleState.SELECTED);
			}
			// getSelectedRow and getSelectedColumn return the first selected indices, so ACTIVE
			// marks only the cell at the first selected row and first selected column.
			if (row == outerTable.jTable.getSelectedRow() && column == outerTable.jTable.getSelectedColumn()){
				states.add(AccessibleState.ACTIVE);
			}
			// TRANSIENT is always added, whatever the current context reported.
			states.add(AccessibleState.TRANSIENT);
			if(outerTable.jTable.isCellEditable(row, column)){
				states.add(AccessibleState.EDITABLE);
			}
			else if(states.contains(AccessibleState.EDITABLE)){
				states.remove(AccessibleState.EDITABLE);
			}
			return states;
		}
		
		 @Override
		 public int getAccessibleChildrenCount(){
			 
			 // A combo editor takes priority: its children, for example the list of options, are
			 // counted instead of the renderer's children.
			 JComboBox comboBox = getJComboBox();
			 if(comboBox!=null){ 
				 return comboBox.getAccessibleContext().getAccessibleChildrenCount();
			 }
				
			 AccessibleContext ccontext = getCurrentAccessibleContext();
			 if(ccontext !=null){
				 return ccontext.getAccessibleChildrenCount();
			 }
				  
			 return 0;
		 }
			 	

		 public Accessible getAccessibleChild(int i){
			JComboBox comboBox = getJComboBox();
			 if(comboBox!=null){
				 // A null combo child falls through to the renderer context rather than returning
				 // null.
				 Accessible child = comboBox.getAccessibleContext().getAccessibleChild(i);
				 if (child != null){
				       return child;
				 }  
				
			   	
			 }
			 AccessibleContext ccontext = getCurrentAccessibleContext();
			 if(ccontext !=null){
				Accessible result = ccontext.getAccessibleChild(i);
				// After reading the child, the current context's parent is set to this wrapper.
				ccontext.setAccessibleParent(this);
				return result;
			 }
				  
			 return null;
			    
		 }
		
		public AccessibleAction getAccessibleAction(){
			AccessibleContext currentAC = getCurrentAccessibleContext();
			return currentAC != null ? currentAC.getAccessibleAction() : null;}
		
		public AccessibleSelection getAccessibleSelection(){
			// Returns this wrapper rather than the combo box selection, so that adding a selection
			// goes through addAccessibleSelection and commits through the table editor.
			if(getAccSelectionJComboBox()!=null){
				return this;
			}
			AccessibleContext currentAC = getCurrentAccessibleContext();
			return currentAC != null ? currentAC.getAccessibleSelection() : null;}						
		
		public AccessibleText getAccessibleText(){
			AccessibleContext currentAC = getCurrentAccessibleContext();
			return currentAC != null ? currentAC.getAccessibleText() : null;}		
		
		private AccessibleValue getAccessibleValueInternal(){
			AccessibleContext currentAC = getCurrentAccessibleContext();
			return currentAC != null ? currentAC.getAccessibleValue() : null;
		}

		public AccessibleValue getAccessibleValue(){
			// Returns this only when the renderer has a value interface, so that
			// setCurrentAccessibleValue's checkbox handling runs before it delegates.
			if(getAccessibleValueInternal()!= null){
				return this;
			}
			return null;
		}
		
				
		public Accessible getAccessibleAt(Point p){
			AccessibleContext ac = getCurrentAccessibleContext();
			// Point lookups within the cell work only when the current context also implements
			// AccessibleComponent.
			if(ac instanceof AccessibleComponent){
				return ((AccessibleComponent)ac).getAccessibleAt(p);
			}
			return null;
		}
		// selects the cell in the table before focusing it
		public void requestFocus(){
            // With toggle and extend both false, any earlier selection is replaced by this single
            // cell.
            this.outerTable.jTable.changeSelection(this.row, this.column, false, false);
            super.requestFocus();
		}	
		public boolean equals(Object o){
			if (o == this) return true;
			if (!(o instanceof OverridenAccessibleJTableCell)) {
                return false;
            }
			OverridenAccessibleJTableCell other = (OverridenAccessibleJTableCell) o;
			if(this.indexInParent != other.indexInParent){ return false; }
			if(this.row != other.row) { return false;}
			if(this.column != other.column) { return false; }
			return true;
		}
		     
		@Override
		public Number getCurrentAccessibleValue() {
			AccessibleValue av = getAccessibleValueInternal();
			if(av!=null){
				return av.getCurrentAccessibleValue();
			}
			return null;
		}

		@Override
		public boolean setCurrentAccessibleValue(Number newValue) {
			AccessibleValue av = getAccessibleValueInternal();
			if(av!=null){
				if (currentComponent instanceof JCheckBox)
				{
					int value = newValue.intValue();
					if (value < 0 || value > 1) return false;
					TableModel model = outerTable.jTable.getModel();
					if (model != null){
						// View indices are converted because sorting or column moves can make them
						// differ; for example, sorted view row 0 may be model row 5.
						int modelRow = outerTable.jTable.convertRowIndexToModel(row);
						int modelColumn = outerTable.jTable.convertColumnIndexToModel(column);
						model.setValueAt((value==1), modelRow, modelColumn);
						// Listeners are notified only when the model is an AbstractTableModel.
						if (model instanceof AbstractTableModel){
							((AbstractTableModel)model).fireTableCellUpdated(modelRow, modelColumn);
						}
						return true;
					}
					else
					{
						return false;
					}
				}
				// Cells that are not checkboxes delegate the write to the renderer's value
				// interface.
				return av.setCurrentAccessibleValue(newValue);
			}
			return false;
		}

		@Override
		public Number getMinimumAccessibleValue() {
			AccessibleValue av = getAccessibleValueInternal();
			if(av!=null){
				return av.getMinimumAccessibleValue();
			}
			return null;
		}

		@Override
		public Number getMaximumAccessibleValue() {
			AccessibleValue av = getAccessibleValueInternal();
			if(av!=null){
				return av.getMaximumAccessibleValue();
			}
			return null;
		}
	}

	
	public Accessible getAccessibleAt(int row, int column) {
		// The index is computed before the lookup so that the fallback can retry by child index,
		// which can build the Swing cell reflectively.
		int  index = getAccessibleIndex(row,column);
		try{
			Accessible result = super.getAccessibleAt(row, column);
			return result != null ? new OverridenAccessibleJTableCell(this, result,row,column,index):null;	
		}
		catch(java.lang.NullPointerException ex )
		{
			return getAccessibleChild(index);
		}
	}
	
	public Accessible getAccessibleAt(Point p){
		// Outside the table both calls return -1, so with 3 columns the index comes out as -1 * 3
		// + -1 = -4.
		int  column = jTable.columnAtPoint(p);
		int  row = jTable.rowAtPoint(p);
        int  index = getAccessibleIndex(row,column);

		try{
			Accessible result = super.getAccessibleAt(p);
			return result != null ? new OverridenAccessibleJTableCell(this, result,row,column,index):null;	
		}
		catch(java.lang.NullPointerException ex )
		{
			return getAccessibleChild(index);
		}
		
	}
	
	public int getAccessibleRow(int index) {
		// With 4 columns, index 9 gives row 9 / 4 = 2. With zero columns this integer division
		// throws ArithmeticException, unlike getAccessibleRowAtIndex, which returns -1.
		return index/this.getAccessibleColumnCount();
	}
	
	public int getAccessibleColumn(int index){
		// With 4 columns, index 9 gives column 9 % 4 = 1.
		return index%this.getAccessibleColumnCount();
	}
	
			
	public Accessible getAccessibleChild(int index){
		// With zero columns, row and column both become -1 and are passed on to the wrapper as is.
		int row = this.getAccessibleRowAtIndex(index);
		int column = this.getAccessibleColumnAtIndex(index);
		
		try{
			Accessible result =super.getAccessibleChild(index);
			return result != null ? new OverridenAccessibleJTableCell(this, result,row,column,index):null;
		}
		catch(java.lang.NullPointerException ex){
			// the base implementation failed, build the Swing table cell directly
			try{
			// The inner class's constructor takes the enclosing AccessibleJTable instance first,
			// which is why baseAccessibleContext leads the argument list.
			Class<?> AccessibleJTableCellClass = Class.forName("javax.swing.JTable$AccessibleJTable$AccessibleJTableCell");
			Object[] combinedConstructorParms = { baseAccessibleContext, jTable, row, column, index };
			Accessible result = (Accessible)( ReflectionHelpers.callDeclaredConstructor(AccessibleJTableCellClass, combinedConstructorParms)) ;
			return result != null ? new OverridenAccessibleJTableCell(this, result,row,column,index):null;	
			}
			catch(java.lang.ClassNotFoundException ex1) {
				// ClassNotFound, Security and IllegalArgument failures are logged and lead to
				// returning null.
				UiPathTrace.exception("OverridenAccessibleJTable: error creating AccessibleJTableCell ", ex1);}
			catch (java.lang.SecurityException ex1) {
				UiPathTrace.exception("OverridenAccessibleJTable: error creating AccessibleJTableCell ", ex1);}
			catch (java.lang.IllegalArgumentException ex1) {
				UiPathTrace.exception("OverridenAccessibleJTable: error creating AccessibleJTableCell ", ex1);}
			return null;
		}
	}
		
	public int getAccessibleIndex(int r, int c){
		// Inverse of the two AtIndex methods: with 4 columns, row 2 and column 1 give 2 * 4 + 1 =
		// 9.
		return (r*this.getAccessibleColumnCount())+c;
	}
	
	public int getAccessibleColumnAtIndex(int index) {
		int columns = getAccessibleColumnCount();
		// A table with no columns yields -1 instead of dividing by zero.
		if (columns == 0) {
			return -1;
		} 
		else {
			return index % columns;
		}
	}
		
	public int getAccessibleRowAtIndex(int index) {
		int columns = getAccessibleColumnCount();
		// Same guard as the column variant, so both return -1 together for a table with no
		// columns.
		if (columns == 0) {
			return -1;
		} 
		else {
			return index / columns;
		}
    }	
	
}
