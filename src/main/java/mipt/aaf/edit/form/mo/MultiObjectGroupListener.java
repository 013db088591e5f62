package mipt.aaf.edit.form.mo;

/**
 * Allows to listen to the organized many-objects deletions with single method.
 */

public interface MultiObjectGroupListener extends MultiObjectListener {
/**
 * Called when all objects are deleted from the modifiable dataspace.
 */
	public void allObjectsRemoved();
}
