package mipt.aaf;

import mipt.mvc.ModuledController;

/**
 * Modular controller which consists of independed parts: {@link AbstractApplicationController} 
 * @see ModuledController
 */
public class ApplicationModuledController extends ModuledController
implements ApplicationController {
    
    /**
     * Constructor.
     */
    public ApplicationModuledController() {
    	// No delegate yet; setApplicationController must be called before any proxy method.
    	super();
    }
    
    /** 
     * Consturctor.
     * @param delegated delegated controller
     */
    public ApplicationModuledController(AbstractApplicationController delegated) {
    	super(delegated);
    }
    
	/**
	 * Returns model from associated application.
	 * Proxy method.
	 * @return application model
	 * @see ApplicationController#getModel()
	 */
	public final ApplicationModel getModel() {
    	return getApplicationController().getModel();
    }

	/**
	 * Returns view from associated application.
	 * Proxy method.
	 * @return application view
	 * @see ApplicationController#getView()
	 */
	public final ApplicationView getView() {
    	return getApplicationController().getView();
    }

    /** 
     * Method that will be invoked when application will be about to close.
     * Delegates to the delegated controller.
     * @return result of the delegated controller
     * @see ApplicationController#applicationClosing()
     */
	public boolean applicationClosing() {
    	return getApplicationController().applicationClosing();
    }

	/**
	 * Set application to the delegated controller.
	 * @see mipt.aaf.ApplicationPart#setApplication(mipt.aaf.Application)
	 */
	public void setApplication(Application appl) {
		// The application is stored only in the delegate, so a delegate set later has none until
		// setApplication is called again.
		getApplicationController().setApplication(appl);
	}

	/**
	 * Returns delegated controller as ApplicationController.
	 * @return delegated application controller
	 */
	public final AbstractApplicationController getApplicationController() {
		// Throws ClassCastException if the next handler was set to something other than an
		// AbstractApplicationController.
		return (AbstractApplicationController)getNextHandler();
	}

	/**
	 * Sets delegated controller.
	 * @param delegated delegated controller
	 */
	public void setApplicationController(AbstractApplicationController delegated) {
		setNextHandler(delegated);
	}
}
