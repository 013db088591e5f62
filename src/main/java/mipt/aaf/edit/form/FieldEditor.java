package mipt.aaf.edit.form;

/**
 * Connects a Field to an editor component. Edits are reported to the FieldListener, which may veto
 * them.
 */
public interface FieldEditor
{
	public void setField(Field field);

	public Field getField();

	/**
	 * AbstractForm registers itself here, so the form sees every change made through its editors.
	 */
	public void setFieldListener(FieldListener listener);

	/**
	 * The value is set up as if it is unknown whether actual updating occured.
	 * There is no changings propagation.
	 */
	public void updateValue(Object value);

	/**
	 * If setNotifyListenerInUpdate(true) then
	 * updateValue() will notify the listener
	 */
	public void setNotifyListenerInUpdate(boolean notifyInUpdate);

	/**
	 * The value is set up as if it is known that the value set is different than
	 * the old one anyway. Typically it is called by FieldListener with changings propagation.
	 */
	public void setValue(Object value);

	public void setEnabled(boolean enable);
}
