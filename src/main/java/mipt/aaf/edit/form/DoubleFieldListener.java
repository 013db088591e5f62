/*
 * Converts a double field's edited value to the type the model holds. It accepts a Double or a
 * String that parses as a double. Any other input is vetoed with the old value as the correction.
 */
package mipt.aaf.edit.form;

public class DoubleFieldListener extends AbstractFieldListener
{
	public DoubleFieldListener()
	{}

	public DoubleFieldListener(FieldListener nextListener)
	{
		super(nextListener);
	}

	protected Object fieldChange(Field field, Object value, FieldModel model) throws FieldVetoException
	{
		if (value == null)
			return value;

		Object oldValue = model.getFieldValue(field);

		if (value instanceof Double)
		{
			if (oldValue == null || oldValue instanceof Double)
				return value;
			if (oldValue instanceof String)
				return value.toString();
		} else if (value instanceof String)
		{
			try
			{
				// Parsing runs even when the old value is a String, so abc is vetoed, while 2.5
				// stays a String over an old String and becomes a Double over a Double or null.
				double result = Double.parseDouble(value.toString());

				if (oldValue instanceof String)
					return value;

				if (oldValue == null || oldValue instanceof Double)
					return new Double(result);

			} catch (NumberFormatException exc)
			{}
		}

		throw new FieldVetoException("Wrong editor for double-type field", field, oldValue);
	}

}
