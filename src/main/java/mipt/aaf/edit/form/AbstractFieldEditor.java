/*
 * Base editor that holds its field and listener and reports edits to the listener. It suppresses
 * that report while updateValue applies a value, unless notifyInUpdate is set. On a
 * FieldVetoException it applies the exception's corrected value and calls doAfterCorrection.
 */
package mipt.aaf.edit.form;

public abstract class AbstractFieldEditor implements FieldEditor
{
	private Field field;

	public final Field getField()
	{
		return field;
	}

	public void setField(Field field)
	{
		this.field = field;
	}

	protected FieldListener listener;

	public void setFieldListener(FieldListener listener)
	{
		this.listener = listener;
	}

	public void updateValue(Object value)
	{
		if (!notifyInUpdate)
			notify = false;

		setValue(value);

		// notify is reset to true here rather than restored, so an earlier
		// setNotifyListener(false) is lost after any update.
		notify = true;
	}

	protected boolean notify = true;

	public void setNotifyListener(boolean notify)
	{
		this.notify = notify;
	}

	private boolean notifyInUpdate = false;

	public void setNotifyListenerInUpdate(boolean notifyInUpdate)
	{
		this.notifyInUpdate = notifyInUpdate;
	}

	public final boolean isNotifyListenerInUpdate()
	{
		return notifyInUpdate;
	}

	public void fireFieldChanging()
	{
		try
		{
			// The listener gets a null model; a veto's correction goes through updateValue, so it
			// does not notify again unless notifyInUpdate is on.
			if (notify && listener != null)
				listener.fieldChanging(getField(), getEditorValue(), null);
		} catch (FieldVetoException exc)
		{
			updateValue(exc.getCorrectValue());
			doAfterCorrection();
		}
	}

	public abstract Object getEditorValue();

	protected abstract void doAfterCorrection();
}
