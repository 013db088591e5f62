/*
 * Chain-of-responsibility base: each event is first handled by the subclass hook and then
 * forwarded to an optional next listener, so several listeners can process the same add, remove or
 * field change in turn.
 */
package mipt.aaf.edit.form.mo;

import mipt.aaf.edit.form.FieldVetoException;

/**
 * Supports the chain of MultiObjectListeners that handle the same events in different ways.
 */

public abstract class AbstractMultiObjectListener implements MultiObjectListener {
	protected MultiObjectListener nextListener;

	public AbstractMultiObjectListener() {
	}

	public AbstractMultiObjectListener(MultiObjectListener listener) {
		this.nextListener = listener;
	}

	public void setNextListener(MultiObjectListener listener) {
		this.nextListener = listener;
	}

	public void objectFieldChanging(MultiObjectEvent event, MultiObjectModel model) throws FieldVetoException {
		// Own handling comes first. A FieldVetoException thrown here stops the event before it
		// reaches the rest of the chain.
		changeObjectField(event, model);
		if(nextListener != null)
			nextListener.objectFieldChanging(event, model);
	}

	public void objectAdded(MultiObjectEvent event) {
		addObject(event);
		if(nextListener != null)
			nextListener.objectAdded(event);
	}

	public void objectRemoved(MultiObjectEvent event) {
		removeObject(event);
		if(nextListener != null)
			nextListener.objectRemoved(event);
	}

	protected abstract void addObject(MultiObjectEvent event);

	protected abstract void removeObject(MultiObjectEvent event);

	protected abstract void changeObjectField(MultiObjectEvent event, MultiObjectModel oModel)
			 throws FieldVetoException;

}
