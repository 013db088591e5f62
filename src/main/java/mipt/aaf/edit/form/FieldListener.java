package mipt.aaf.edit.form;

public interface FieldListener
{
    /**
     * @param field is the field which is going to be changed
     * @param fieldValue is what it is asking for at the input
     * @param model is to check if there is actually a change
     * @throws FieldVetoException
     * @return the value to set (casted is necessary)
     */
	public abstract Object fieldChanging(Field field, Object fieldValue, FieldModel model)
			throws FieldVetoException;

	/**
	 * A notification that carries no value; the listeners shown here ignore it.
	 */
	public void fieldActionPerformed(Field field);
}
