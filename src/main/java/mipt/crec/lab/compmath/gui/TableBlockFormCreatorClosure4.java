/*
 * A table field editor that syncs its edits with the creator: setValue passes the new value to the
 * creator's array-value update at index 0, and every table change writes the editor value into the
 * creator delegate's first data object under the field's name.
 */
package mipt.crec.lab.compmath.gui;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.form.TableFieldEditor;
import mipt.data.MutableData;

final class TableBlockFormCreatorClosure4 extends TableFieldEditor {
	final TableBlockFormCreator creator;
	
	private final Field field;

	TableBlockFormCreatorClosure4(TableBlockFormCreator organizer, JTable table, Field field) {
		super(table);
        creator = organizer;
		this.field = field;
	}

	public void setValue(Object newValue) {
		super.setValue(newValue);
		creator.updateByArrayValue(field, 0, newValue);
	}

	public void tableChanged(TableModelEvent e) {
		MutableData delegate = (MutableData )creator.getDelegate().getData(0);
		delegate.set(getEditorValue(), getField().getName());	
	}
	
	/**
	 * The returned model receives this editor, so it can call back into the editor when cells
	 * change.
	 */
	protected TableModel createTableModel(Object[][] values, Object[] headers) {
		return new TableBlockFormCreatorClosure4x1(this, values, headers);
	}
}
