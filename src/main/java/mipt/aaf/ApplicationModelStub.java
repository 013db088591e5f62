package mipt.aaf;

import mipt.mvc.AbstractModel;

/**
 * Stub implementation of Application Model.
 * Responsible for persistent part of model-view-controller architecture.
 * Contain description of state and method ApplicationModelStub.save() which leads to save state of application to a storage.
 */
public class ApplicationModelStub extends AbstractModel implements ApplicationModel {
	/**
	 * Starts true, so a new model reports unsaved changes until save is called.
	 */
	protected boolean changed = true;

	/**
	 * Returns changed state of model.
	 * @return current modified state.
	 * @see mipt.aaf.ApplicationModel#isChanged()
	 */
	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * Stub method to save model.
	 * Does nothing but change changed state to false.
	 * @see mipt.aaf.ApplicationModel#save()
	 */
    public void save() {
    	changed = false;
    	fireChanged();
    }
	
    /**
     * Fire listeners changed method to call with Boolean parameter associated with modification state of model.
     */
    public void fireChanged() {
    	// Listeners receive Boolean.TRUE or Boolean.FALSE to match isChanged, so save always fires
    	// FALSE.
    	fireEventOccured(isChanged() ? Boolean.TRUE : Boolean.FALSE);
    }
	
    /**
     * Stub method to close model.
     * Does nothing, you may override it to do some work.
     * @see mipt.aaf.ApplicationModel#close()
     */
	public void close() {
	}
}
