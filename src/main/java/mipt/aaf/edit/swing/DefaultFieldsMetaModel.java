/*
 * Holds field names and maps them to display names through an optional ResourceBundle. The names
 * are either given to the constructor or setter, or produced once by initFieldNames on first
 * access. getFieldCount and getFieldName index that array, so it must be non-null by then; the
 * base initFieldNames returns null.
 */
package mipt.aaf.edit.swing;

import java.util.ResourceBundle;

/** A <code>FieldsMetaModel</code> implementation defining general properties. */
public class DefaultFieldsMetaModel implements FieldsMetaModel	{
	/** fields */
	private String[] fieldNames = null;
	/** A table mapping field names to their UI names (user presentation screen names). */
	protected ResourceBundle uiNameBundle;
	
	//-----------------------------------------------------------------
	public DefaultFieldsMetaModel() {
	}
	//-----------------------------------------------------------------
	public DefaultFieldsMetaModel(String[] fields) {
		setFieldNames(fields);
	}
	//-----------------------------------------------------------------
	public DefaultFieldsMetaModel(String[] fields, ResourceBundle table) {
		this(fields);
		uiNameBundle = table;
	}

	//============================================================================
  // Metamodel methods:
	//============================================================================
	
	public final int getFieldCount() {
		return getFieldNames().length;
	}
	
	public final String getFieldName(int index) {
		return getFieldNames()[index];
	}
	
	public int getFieldType(String fieldName) {
		// The base model reports type 0 for every field name.
		return 0;
	}
	
	public int getDefaultFieldType(Object value, String fieldName) {
		return getDefaultFieldType(value);
	}

	/** Returns field type corresponding to the given value. */
	public static int getDefaultFieldType(Object value) {
		// Classifies by runtime type in this order: null 0, Boolean 1, Integer 2, Double 3, a
		// String containing '/' 6, else one containing a backslash 5, any array 10, and all else
		// 0, including plain strings and other numbers. For example, "a/b\c" gives 6, because '/'
		// is checked first.
		if(value == null)
			return 0;
		if(value instanceof Boolean)
			return 1;
		if(value instanceof Integer)
			return 2;
		if(value instanceof Double)
			return 3;
		if(value instanceof String) {
			if(value.toString().indexOf('/') >= 0)
				return 6;
			if(value.toString().indexOf('\\') >= 0)
				return 5;
		}
		if(value.getClass().isArray())
			return 10;
		return 0;
	}
	
	public String getFieldUIName(String fieldName) {
		// Without a bundle the field name itself is shown; with one, a missing key makes getString
		// throw MissingResourceException.
		return uiNameBundle == null ? fieldName : uiNameBundle.getString(fieldName);
	}
	
	public final String[] getFieldNames() {
		if(fieldNames == null)
			fieldNames = initFieldNames();
		return fieldNames;
	}
	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}
	protected String[] initFieldNames() {
		return null;
	}
	
}
