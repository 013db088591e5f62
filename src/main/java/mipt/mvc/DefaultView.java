/*
 * A concrete view that forwards each model event to an optional delegate listener and ignores
 * events when no delegate is set.
 */
package mipt.mvc;

public class DefaultView extends AbstractView
{
	public DefaultView()
	{
	}
	
	public DefaultView(GeneralListener l)
	{
		this.delegate = l;
	}
	
	public void eventOccured(GeneralEvent e)
	{
		if (getEventDelegate() != null)
			getEventDelegate().eventOccured(e);
	}

	private GeneralListener delegate;
	
	public final GeneralListener getEventDelegate()
	{
		return delegate;
	}

	public void setEventDelegate(GeneralListener delegate)
	{
		this.delegate = delegate;
	}
}
