/*
 * Base listener that ignores actions and offers a static change test.
 */
package mipt.aaf.edit.form;

public abstract class FieldListenerStub implements FieldListener
{
	public static boolean isFieldChanged(Field field, Object fieldValue, FieldModel model)
	{
		// Uses equals against the model's value; null counts as unchanged only over an old null.
		Object oldValue = model.getFieldValue(field);

		if (fieldValue == null)
		{
			if (oldValue == null)
				return false;
		} else if (fieldValue.equals(oldValue))
			return false;

		return true;
	}

	public void fieldActionPerformed(Field field)
	{}
}
