/*
 * Extends DataUpdater so that chosen fields get editors and viewers fitted to a named data type.
 * Two maps, keyed by field name, hold each field's type name and its array of possible values.
 * updateView sends typed fields to updateDataView and leaves untyped fields to the inherited
 * behaviour. updateField uses the abstract hooks to pick the field's real editor.
 */
package mipt.aaf.edit.form.data;

import java.util.HashMap;

import mipt.aaf.edit.form.Field;
import mipt.data.Data;
import mipt.data.DataWrapper;

/**
 * DataUpdater that supports the change of fields editors and viewers along with data type.
 * <br>
 * Class user should describe how to handle pointed data types by overriding initRealEditor(...) and
 * initRealViewer(...) methods.
 */

public abstract class TypedFieldDataUpdater extends DataUpdater {
	/**
	 * Field name to type name string; a field with no entry is treated as untyped.
	 */
	private HashMap fieldsDataTypes = new HashMap(4);
	/**
	 * Field name to the Data array of allowed values; updateField reads it back as Object[], which
	 * works because Java arrays are covariant.
	 */
	private HashMap fieldsPossibleValues = new HashMap(3);

	public TypedFieldDataUpdater(DataUpdater.Parent par) {
		super(par);
	}

	public TypedFieldDataUpdater(DataUpdater.Parent par, String fieldName, String dataType) {
		super(par);
		setTypedField(fieldName, dataType);
	}

/**
 * @param data possible values of the field
 */
	public TypedFieldDataUpdater(DataUpdater.Parent par, String fieldName, String dataType, Data data[]) {
		this(par, fieldName, dataType);
		setFieldPossibleValues(fieldName, data);
	}

	public final HashMap getFieldsDataTypes() {
		return fieldsDataTypes;
	}

	public final HashMap getFieldsPossibleValues() {
		return fieldsPossibleValues;
	}

	public void setTypedField(String fieldName, String typeName) {
		getFieldsDataTypes().put(fieldName, typeName);
	}

	public void setFieldPossibleValues(String fieldName, Data data[]) {
		getFieldsPossibleValues().put(fieldName, data);
	}

	public final String getFieldDataType(String fieldName) {
		return (String)this.getFieldsDataTypes().get(fieldName);
	}

	protected void updateView(int fieldIndex, Field field, DataWrapper dataW) {
		String dataType = this.getFieldDataType(field.getName());
		// A field counts as typed only when setTypedField was called for its name.
		if(dataType == null)
			super.updateView(fieldIndex, field, dataW);
		else
			updateDataView(dataType, field, dataW);
	}

	public void updateField(Field field) {
		Object possibleData[] = (Object[])getFieldsPossibleValues().get(field.getName());
		String dataType = getFieldDataType(field.getName());

		// Possible values take priority: a field with values gets initRealEditor even when its
		// type is null. A field with only a type gets a viewer set as its real editor. A field
		// with neither keeps its current editor.
		if(possibleData == null) {
			if(dataType != null)
				field.setRealEditor(initRealViewer(dataType, field));
		}
		else
			field.setRealEditor(this.initRealEditor(possibleData, dataType, field));
	}

	protected abstract Object initRealEditor(Object data[], String type, Field field);

	protected abstract Object initRealViewer(String type, Field field);

}
