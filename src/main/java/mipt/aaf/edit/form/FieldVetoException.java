/*
 * Signals that a field edit was refused and carries the value to show instead, which
 * AbstractFieldEditor applies through updateValue. The two-argument constructor leaves the message
 * null.
 */
package mipt.aaf.edit.form;

public class FieldVetoException extends Exception
{
	public FieldVetoException(Field field, Object correctValue)
	{
		this(null, field, correctValue);
	}

	public FieldVetoException(String message, Field field, Object correctValue)
	{
		super(message);
		this.field = field;
		this.correctValue = correctValue;
	}

	private Field field;

	public final Field getField()
	{
		return field;
	}

	private Object correctValue;

	public final Object getCorrectValue()
	{
		return correctValue;
	}

}
