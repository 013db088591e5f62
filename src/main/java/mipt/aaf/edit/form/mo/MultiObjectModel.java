package mipt.aaf.edit.form.mo;

import mipt.aaf.edit.form.Field;

/** A <i>Multi-Object Model</i> incapsulates management of <i>multiple subjects</i>:
  * multiple data source for a <i>multi-object form</i>, 
  * each column corresponding to a single field and a subject */
public interface MultiObjectModel extends MultiObjectListener {
	/**
	 * Number of subject objects; each subject supplies its own column of field values in the
	 * multi-object form.
	 */
	public int getObjectCount();
	/** returns the <i>index</i>th subject object */
	public Object getObject(int index);
	/** returns value according to field and object index */
	public Object getFieldValue(Object object, int objectIndex, Field field);
	/** sets the listener (owner) */
	public void setMultiObjectListener(MultiObjectListener listener);

}
