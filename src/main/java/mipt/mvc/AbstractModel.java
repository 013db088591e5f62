package mipt.mvc;

import mipt.common.NotifiableListenerList;

public abstract class AbstractModel implements GeneralModel
{
	/**
	 * Created on first use, so subclasses can supply another list through initListeners.
	 */
	public final NotifiableListenerList getListeners()
	{
		if (listeners == null)
			listeners = initListeners();
		return listeners;
	}

	protected NotifiableListenerList initListeners()
	{
		return new NotifiableListenerList();
	}

	public void addGeneralListener(GeneralListener l)
	{
		getListeners().add(GeneralListener.class, l);
	}

	public void removeGeneralListener(GeneralListener l)
	{
		getListeners().remove(GeneralListener.class, l);
	}

	/**
	 * Creates a GeneralEvent for this model with the specified changeData
	 * 
	 * @param changeData additional event data
	 * @return created event
	 */
	protected GeneralEvent createEvent(Object changeData)
	{
		return new GeneralEvent(this, changeData);
	}

	/**
	 * Fires to all listeners EventOccured event with the specified changeData.
	 * 
	 * @param changeData	additional event data
	 */
	public void fireEventOccured(Object changeData)
	{
		fireEventOccured(createEvent(changeData));
	}

	public void fireEventOccured(GeneralEvent e)
	{
		// The array holds class and listener in pairs, hence the step of two.
		Object[] listeners = getListeners().getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			// Entries registered under other classes are skipped.
			if (listeners[i] == GeneralListener.class)
				((GeneralListener)listeners[i + 1]).eventOccured(e);
		}
	}

	private NotifiableListenerList listeners;
}
