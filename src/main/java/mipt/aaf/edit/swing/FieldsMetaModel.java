package mipt.aaf.edit.swing;

/** FieldsMetaModel knows field list and number
  * and field UINames */
public interface FieldsMetaModel {
	/**
	 * Read-only field metadata: names by index, type codes and UI names.
	 */
	public int getFieldCount();
	public String getFieldName(int index);
	public int getFieldType(String fieldName);
	public String getFieldUIName(String fieldName);
}
