/*
 * Converts an edited value to the type the model currently holds for a boolean field. It accepts
 * Boolean, the strings true and false in any case, and Integer. Any other value, or an old value
 * of another type, is vetoed with the old value as the correction.
 */
package mipt.aaf.edit.form;

public class BooleanFieldListener extends AbstractFieldListener
{
	public BooleanFieldListener()
	{}

	public BooleanFieldListener(FieldListener nextListener)
	{
		super(nextListener);
	}

	protected Object fieldChange(Field field, Object value, FieldModel model) throws FieldVetoException
	{
		// A null value passes through unconverted, without consulting the model.
		if (value == null)
			return value;

		Object oldValue = model.getFieldValue(field);

		if (value instanceof Boolean)
		{
			if (oldValue == null || oldValue instanceof Boolean)
				return value;
			if (oldValue instanceof String)
				return value.toString();
			if (oldValue instanceof Integer)
				return new Integer(((Boolean) value).booleanValue() ? 1 : 0);
		} else if (value instanceof String)
		{
			boolean isTrue = value.toString().equalsIgnoreCase("true");
			// Any other string, such as yes, falls through to the veto.
			if (isTrue || value.toString().equalsIgnoreCase("false"))
			{
				if (oldValue == null || oldValue instanceof Boolean)
					return isTrue ? Boolean.TRUE : Boolean.FALSE;
				if (oldValue instanceof String)
					return value;
				if (oldValue instanceof Integer)
					return new Integer(isTrue ? 1 : 0);
			}
		} else if (value instanceof Integer)
		{
			if (oldValue == null || oldValue instanceof Integer)
				return value;

			// Any non-zero Integer counts as true, so 5 over an old String yields the string true.
			boolean result = ((Integer) value).intValue() != 0;
			if (oldValue instanceof Boolean)
				return result ? Boolean.TRUE : Boolean.FALSE;
			if (oldValue instanceof String)
				return result ? "true" : "false";
		}

		throw new FieldVetoException("Wrong editor for boolean-type field", field, oldValue);
	}

}
