package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.FormFieldsModel;
import mipt.aaf.edit.form.mo.MultiObjectEvent;
import mipt.aaf.edit.form.mo.MultiObjectForm;
import mipt.aaf.edit.form.mo.MultiObjectModel;
import mipt.gui.choice.ChoosableCellEditor;
import mipt.gui.choice.DefaultCellEditor;
import mipt.gui.choice.Table;
import mipt.gui.choice.TableModel;

/**
 * A {@link mipt.aaf.edit.form.mo.MultiObjectForm} implementation using JTable widget.
 */
public class TableForm extends SwingMultiObjectForm
{
	private JTable table;
	private JScrollPane scrollPane;
	private List nonEditableFields;
	private FieldComponentCreator componentCreator;

	/**
	 * Just creates empty table form. Rest initialization may be performed, for example, 
	 * using methods <code>getTable()...</code> 
	 */
	public TableForm()
	{
		super();
	}

	/**
	 * @param table is real JTable.
	 */
	public TableForm(JTable table)
	{
		setTable(table);
	}

	/**
	 * @param metaModel is FormFieldsModel instance.
	 * @param model is MultiObjectModel instance.
	 */
	public TableForm(FormFieldsModel metaModel, MultiObjectModel model)
	{
		super(metaModel, model);
	}

	/**
	 * @param table is real JTable.
	 * @param metaModel is FormFieldsModel instance.
	 * @param model is MultiObjectModel instance.
	 */
	public TableForm(JTable table, FormFieldsModel metaModel, MultiObjectModel model)
	{
		super(metaModel, model);
		setTable(table);
	}

	/**
	 * Creates {@link CellFieldEditor} instance.
	 */
	protected FieldEditor createFieldEditor(Field field)
	{
		// A field without its own editor gets a component from the creator only when it is
		// editable. A non-editable field yields null here, which addField turns into a read-only
		// column.
		Object real = field.getRealEditor();
		if (real == null)
		{
			if (isFieldEditable(field.getName()))
				real = initRealEditorComponent(field);
			if (real == null)
				return null;
		}

		Object o = null;
		// Cases fall through: type 1 also accepts a JComboBox, a JTextField or a ready
		// DefaultCellEditor, type 2 the last three, and types 0, 3 and 6 the last two. A later
		// case assigns o only when its own instanceof test matches.
		switch (field.getType())
		{
			case 1:
				if (real instanceof JCheckBox)
					o = new DefaultCellEditor((JCheckBox) real);
			case 2:
				if (real instanceof JComboBox)
					o = new DefaultCellEditor((JComboBox) real);
			case 0:
			case 3:
			case 6:
				if (real instanceof JTextField)
					o = new DefaultCellEditor((JTextField) real);
			default:
				if (real instanceof DefaultCellEditor)
					o = (DefaultCellEditor) real;
				break;
			// Type 5 ends at its own break and never reaches the default branch; it takes a text
			// field or a file chooser.
			case 5:
				if (real instanceof JTextField)
					o = new ChoosableCellEditor(null, (JTextField) real);
				if (real instanceof JFileChooser)
					o = new ChoosableCellEditor((JFileChooser) real, null);
				break;
		}
		// Nothing matched, so the JTable's default editor for the field's class is used.
		if (o == null)
			o = getDefaultCellEditor(field);

		if (o == null)
			throw new IllegalArgumentException("Field type (" + field.getType() 
				+ ") and field editor component (" + real.getClass()
				+ ")are incompatible");
		// The cell editor replaces the raw component on the field, and addField reads it back from
		// there.
		field.setRealEditor(o);
		return new CellFieldEditor((CellEditor) o);
	}

	/**
	 * @return <code>FieldComponentCreator</code> that will be used to create
	 * editor components by types
	 */
	public final FieldComponentCreator getComponentCreator()
	{
		if (componentCreator == null)
			componentCreator = initComponentCreator();
		return componentCreator;
	}

	/**
	 * @return <code>FieldComponentCreator</code> that will be used to create
	 * editor components by types
	 */
	protected FieldComponentCreator initComponentCreator()
	{
		return new FieldComponentCreator();
	}

	/**
	 * @param componentCreator is FieldComponentCreator instance that will
	 * be used to create editor components by type
	 */
	public void setComponentCreator(FieldComponentCreator componentCreator)
	{
		this.componentCreator = componentCreator;
	}

	/**
	 * @return component that will be used as "real" field editor.
	 */
	protected Object initRealEditorComponent(Field field)
	{
		// Type 10 is rejected before the creator is asked for a component.
		if (field.getType() == 10)
			throw new IllegalArgumentException("TableForm does not support editing arrays in a cell");

		return getComponentCreator().initEditorComponent(field.getName(), field.getType());
	}

	/**
	 * @return the table's default cell editor for the field's class.
	 */
	protected TableCellEditor getDefaultCellEditor(Field field)
	{
		return getTable().getDefaultEditor(getClassOf(field));
	}

	/**
	 * @return Class that describes field (for looking JTable CellEditor(s) and 
	 * renderers).
	 */
	protected Class getClassOf(Field field)
	{
		return Field.getClassForType(field.getType());
	}

	protected void addField(Field field, int index)
	{
		// The column reads model column index; the model column is added below, before the column
		// joins the table, so that index exists.
		TableColumn column = new TableColumn(index);
		// The UI name, not the field name, serves as both the model column name and the column
		// identifier.
		String id = getMetaModel().getFieldUIName(field.getName());
		getTableModel().addColumn(id);
		column.setIdentifier(id);

		Object real = field.getRealEditor();
		if (real == null)
		{
			FieldEditor editor = getFieldEditor(field);
			// A null editor makes the column read-only only when the model is a
			// mipt.gui.choice.TableModel; other models are left as they are.
			if (editor == null)
			{
				//set this column non-editable (if this table model can)
				if (getTableModel() instanceof TableModel)
					((TableModel) getTableModel()).setNonEditableColumn(index);
			} else
				real = editor.getField().getRealEditor();
		}
		// A real editor that is not a TableCellEditor cannot serve the column, so the field is
		// listed as non-editable instead.
		if (real instanceof TableCellEditor)
			column.setCellEditor((TableCellEditor) field.getRealEditor());
		else if (real != null)
			setNonEditableField(field.getName());
		// initColumn runs before the column is added to the table, so subclasses can tune it
		// first.
		initColumn(column, field, index);
		getTable().addColumn(column);
	}

	/**
	 * 
	 * @param column is TableColumn to initialize
	 * @param field is field shown in the column
	 * @param index is new column's index
	 */
	protected void initColumn(TableColumn column, Field field, int index)
	{
	}

	/**
	 * @return a <code>List</code> contains field names that are not editable
	 * with this table form (even if there are editors for them).
	 */
	public final List getNonEditableFields()
	{
		if (nonEditableFields == null)
			nonEditableFields = new LinkedList();
		return nonEditableFields;
	}

	/**
	 * Adds field to list of non-editable fields.
	 * @param fieldName is field name.
	 */
	public void setNonEditableField(String fieldName)
	{
		// Keeps the list free of duplicates.
		if (getNonEditableFields().contains(fieldName))
			return;
		getNonEditableFields().add(fieldName);
	}

	/**
	 * Sets list of non editable fields.
	 * @param fieldNames is an array contains field names.
	 */
	public void setNonEditableFields(String[] fieldNames)
	{
		// Replaces the current list rather than extending it; a null array throws after the list
		// is already cleared.
		getNonEditableFields().clear();
		for (int i = 0;i < fieldNames.length;++ i)
			setNonEditableField(fieldNames[i]);
	}

	/**
	 * Checks if a field is editable.
	 * @param fieldName is field name
	 * @return true if field is editable with this form
	 */
	public boolean isFieldEditable(String fieldName)
	{
		return !getNonEditableFields().contains(fieldName);
	}

	public void objectFieldChanging(MultiObjectEvent event, MultiObjectModel model)
		throws FieldVetoException
	{
		// The column index is the field's position in the meta model, so table model columns must
		// follow field order.
		getTableModel().setValueAt(event.getFieldValue(), 
			event.getSourceIndex(), getMetaModel().indexOf(event.getField()));
	}

	/**
	 * Removes row from table.
	 */
	public void objectRemoved(MultiObjectEvent event)
	{
		getTableModel().removeRow(event.getSourceIndex());
	}

	/**
	 * Adds row to table
	 */
	protected void addObject(Object object, int index)
	{
		// One cell per field, in meta model field order.
		int n = getMetaModel().getFieldCount();
		Object[] row = new Object[n];
		for (int i = 0;i < n;++ i)
		{
			row[i] = getModel().getFieldValue(object, index, 
				getMetaModel().getField(i));
		}
		// A negative index appends; otherwise rows at and after index shift down.
		if (index < 0)
			getTableModel().addRow(row);
		else
			getTableModel().insertRow(index, row);
	}

	protected void clearObjects()
	{
		// Removes all rows; the columns stay.
		getTableModel().setRowCount(0);
	}

	/** 
	 * @return the TableModel of used JTable instance
	 */
	public DefaultTableModel getTableModel()
	{
		// The table's model must be a DefaultTableModel, also for a table passed to setTable, or
		// this cast fails.
		return (DefaultTableModel) getTable().getModel();
	}

	/**
	 * @return the JTable used in form
	 */
	public final JTable getTable()
	{
		if (table == null)
			table = initTable();
		return table;
	}

	/**
	 * Creates the JTable used in form. 
	 */
	protected Table initTable()
	{
		Table table = new Table();
		// Columns come only from addField; auto-creation would rebuild them from the model on each
		// addColumn and drop the cell editors set there.
		table.setAutoCreateColumnsFromModel(false);
		table.setBooleanYesNo();
		table.setModel(new TableModel());
		// The subclass hook runs on the built table, as setTable does for a supplied one.
		initTable(table);
		return table;
	}

	/**
	 * @param table is attached JTable, may tune it here
	 */
	protected void initTable(JTable table)
	{
	}

	/**
	 * Sets the table used in form
	 * @param table is JTable instance
	 */
	public void setTable(JTable table)
	{
		// The hook runs before the table is stored, so calling getTable() inside it would create a
		// different table.
		initTable(table);
		this.table = table;
	}

	/** @return JScrollPane used for viewing the table */
	public JScrollPane getScrollPane()
	{
		if (scrollPane == null)
			scrollPane = initScrollPane();
		return scrollPane;
	}

	/** @return JScrollPane used for viewing the table */
	protected JScrollPane initScrollPane()
	{
		return new JScrollPane(getTable());
	}

	/** @return component containing table (table within a scroll pane) */
	public Component getComponent()
	{
		return getScrollPane();
	}

	/**
	 * @see MultiObjectForm#getSelectionModel()
	 */
	public final ListSelectionModel getSelectionModel()
	{
		return getTable().getSelectionModel();
	}

	public JComponent getRealComponent()
	{
		return getTable();
	}

	/**
	 * If this table is <code>mipt.gui.choice.Table</code> widget then
	 * may be used buttons in it. 
	 * @param listener is listener to set
	 * @param field is field whose column the listener is notified for.
	 * If it is <code>null</code> then the listener is notified for every field column.
	 */
	public void addFormActionListener(MultiObjectForm.FormActionListener listener, final Field field)
	{
		// Only a mipt.gui.choice.Table fires button actions; for any other JTable the listener is
		// not registered.
		if (!(getTable() instanceof Table))
			return;

		Table table = (Table) getTable();
		final MultiObjectForm.FormActionListener fListener = listener;
		table.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				formActionPerformed(e, fListener, field);
			}
		});
		formActionListenerAdded(table, field);
	}

	/**
	 * This method is called when an action on the table occurs.
	 */
	public void formActionPerformed(
		ActionEvent e, MultiObjectForm.FormActionListener listener, Field field)
	{
		int[] pos = getClickPosition(e);
		int row = pos[0];
		int column = pos[1];
		// Columns at or past the field count hold no field, so their clicks are ignored.
		if (column >= getMetaModel().getFieldCount()) // non-fields
			return;

		Field selectedField = getMetaModel().getField(column);
		// Fields are compared by identity; with a specific field, clicks in other columns are
		// ignored.
		if (field != null)
		{
			if (field != selectedField)
				return;
		}
		listener.actionPerformed(getModel().getObject(row), row, selectedField);
	}

	/**
	 * @param e is ActionEvent passed by the table to the internal
	 * {@link java.awt.event.ActionListener ActionListener}
	 * @return <code>int[]</code> containing row and column of button which
	 * was clicked.
	 */
	protected int[] getClickPosition(ActionEvent e)
	{
		// The action command is "row,column": "3,1" gives {3, 1}. Without a comma, substring
		// throws; a non-numeric part throws NumberFormatException.
		String where = e.getActionCommand();
		//it is like row,column				
		int j = where.indexOf(",");
		int row = Integer.parseInt(where.substring(0, j));
		int column = Integer.parseInt(where.substring(j + 1));
		return new int[]{row, column};
	}

	/**
	 * Calls after a form action listener was added to table.
	 * @param table is Table instance in which the listener was added
	 * @param field is field, corresponding to action listener
	 */
	protected void formActionListenerAdded(Table table, Field field)
	{
		boolean shouldEditRight;
		// For all fields, setButtonsToEdit(false, true) is called when at least one column is
		// editable; for one field, only when that field's column is editable.
		if (field == null)
		{
			shouldEditRight = 
				table.getTableModel().getNonEditableColumnCount() != table.getTableModel().getColumnCount();
		} else
		{
			int column = getMetaModel().indexOf(field);
			shouldEditRight = table.getTableModel().isColumnEditable(column);
		}
		if (shouldEditRight)
			table.setButtonsToEdit(false, true);
	}
}
