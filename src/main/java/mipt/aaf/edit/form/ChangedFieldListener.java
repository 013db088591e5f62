package mipt.aaf.edit.form;

/**
 * fieldChanged is called only when the value differs from the model's. Otherwise the value passes
 * through unchanged.
 */
public abstract class ChangedFieldListener extends FieldListenerStub
{

	public Object fieldChanging(Field field, Object fieldValue, FieldModel model)
			throws FieldVetoException
	{
		if (isFieldChanged(field, fieldValue, model))
			fieldValue = fieldChanged(field, fieldValue, model);
		return fieldValue;
	}

	/**
     * Use this listener when you need to check the item to be changed. This
     * changed Listener does the job only when the item is really going to be
     * changed (not just cancelled by the editing process).
     * By default, you don't care of any type of the value to be changed.
     * @param field is the field which is going to be changed
     * @param newValue is what it is asking for at the input
     * @param model is to check if there is actually a change
     * @throws FieldVetoException
     * @return the value to set (casted is necessary)
     */
	protected abstract Object fieldChanged(Field field, Object newValue, FieldModel model)
			throws FieldVetoException;
}
