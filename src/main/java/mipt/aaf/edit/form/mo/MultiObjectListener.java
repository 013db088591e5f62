package mipt.aaf.edit.form.mo;

import mipt.aaf.edit.form.FieldVetoException;

/**
 * Listens to the object addition, deletion and data change of third party(public) objects.
 */

public interface MultiObjectListener {

/** 
 * Call if the data of the object has been changed or being changed.
 * @param event corresponds to changing field
 * @param oModel needed to get other fields' values
 */
	public void objectFieldChanging(MultiObjectEvent event, MultiObjectModel oModel) throws FieldVetoException;

/**
 * Call on new object addition.
 */
	public void objectAdded(MultiObjectEvent event);

/**
 * Call on object deletion.
 */
	public void objectRemoved(MultiObjectEvent event);
}
