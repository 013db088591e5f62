package mipt.mvc;

/**
 * Returning false lets a controller chain pass the event on.
 */
public interface ActionHandler
{
	/**
	 * Perfoms the action determined by the specified event. If action was not performed, returns false.
	 * 
	 * @param e	event to process
	 * @return	true if event was processed, and false otherwise.
	 */
	public boolean performAction(GeneralEvent e);
}
