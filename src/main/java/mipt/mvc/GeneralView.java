package mipt.mvc;

/**
 * Listens to its model and relays its own events to view listeners such as the controller.
 */
public interface GeneralView extends GeneralListener
{
	public void setMvc(MVC mvc);
	
	public GeneralModel getGeneralModel();
	
	public void addGeneralViewListener(GeneralListener l);

	public void removeGeneralViewListener(GeneralListener l);
	
	/**
	 * Fires to all GeneralViewListeners  EventOccured event with the specified changeData.
	 * 
	 * @param changeData
	 */
	public void fireEventOccured(Object changeData);
}
