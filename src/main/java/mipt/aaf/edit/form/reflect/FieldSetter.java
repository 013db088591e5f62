/*
 * Contract for writing a value into a named field or setter of an object.
 */
package mipt.aaf.edit.form.reflect;

public interface FieldSetter {
	public void setValue(Object obj, String fieldName, String setterMethodName, Object value);
}
