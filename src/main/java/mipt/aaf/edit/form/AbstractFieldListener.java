package mipt.aaf.edit.form;

/**
 * Listeners form a chain: this listener's check runs first, and its result is passed to
 * nextListener.
 */
public abstract class AbstractFieldListener extends FieldListenerStub
{

	public AbstractFieldListener()
	{}
	
	public AbstractFieldListener(FieldListener nextListener)
	{
		this.nextListener = nextListener;
	}
	
	protected FieldListener nextListener;

	public void setNextListener(FieldListener nextListener)
	{
		this.nextListener = nextListener;
	}

	/**
	 * A veto from fieldChange stops the chain before nextListener is called. The value returned is
	 * the last listener's output.
	 */
	public Object fieldChanging(Field field, Object fieldValue, FieldModel model) throws FieldVetoException
	{
		fieldValue = fieldChange(field, fieldValue, model);
		if (nextListener != null)
			fieldValue = nextListener.fieldChanging(field, fieldValue, model);
		return fieldValue;
	}

    /**
     * Here the type-specific checking must be implemented. Throw 
     * 	FieldVetoException if you wound something of this type to be entered,
     *  instead. If not, don't throw exception and return value (perhaps
     *  casted to this field type).
     * @param field is the field which is going to be changed
     * @param value is what it is asking for at the input
     * @param model is to check if there is actually a change
     * @throws FieldVetoException
     * @return the value to set (casted is necessary)
     */
	protected abstract Object fieldChange(Field field, Object value, FieldModel model)
			throws FieldVetoException;
}
