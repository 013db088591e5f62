/*
 * Unchecked exception reporting failures while creating objects from Data-model descriptions.
 */
package mipt.aaf.edit.form.data;

public class ObjectByDataException extends RuntimeException {

	public ObjectByDataException() {
	}

	public ObjectByDataException(String message) {
		super(message);
	}
}
