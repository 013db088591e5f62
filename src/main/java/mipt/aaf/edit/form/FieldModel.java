package mipt.aaf.edit.form;

/**
 * Field model is what in the final implemented form then remains as the
 * internal value object that data editors work with.
 */
public interface FieldModel
{
	/**
	 * Typed listeners convert to the class of this value. A null value imposes no type.
	 */
	public Object getFieldValue(Field field);

	/**
	 * When changing this, fields listener is notified. That's absolutely general
	 * sense for changing field model: editors are updated here and now.
	 *  	 
     * @param field is the field which is going to be changed
     * @param fieldValue is what it is asking for at the input
     * @param model is to check if there is actually a change
     * @throws FieldVetoException
     * @return the value to set (casted is necessary)
    */
    public Object fieldChanging(Field field, Object fieldValue, FieldModel model)
        throws FieldVetoException;
}
