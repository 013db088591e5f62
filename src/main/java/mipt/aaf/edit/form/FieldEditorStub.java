package mipt.aaf.edit.form;

/**
 * You don't care about values and perform everything by your own.
 * 
 * 
 */
public class FieldEditorStub extends AbstractFieldEditor
{
	public void setEnabled(boolean enable)
	{}

	/**
	 * Always null, so listeners receive null and the typed listeners pass it through.
	 */
	public Object getEditorValue()
	{
		return null;
	}

	protected void doAfterCorrection()
	{}

	public void setValue(Object value)
	{}
}
