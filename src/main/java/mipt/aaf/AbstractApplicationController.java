package mipt.aaf;

import mipt.mvc.AbstractController;
import mipt.mvc.ActionHandler;

/**
 * Abstract application controller. Just store application.
 * @see Application
 */
public abstract class AbstractApplicationController 
extends AbstractController implements ApplicationController {
	/**
	 * Set through setApplication, which DefaultApplication.setController calls.
	 */
	private Application appl;
	
    /**
     * Class constructor.
     */
    public AbstractApplicationController() {
    	super();
    }
	
    /**
     * Class constructor.
     * @param nextHandler handler for events which not processed by this controller
     */
	public AbstractApplicationController(ActionHandler nextHandler) {
        super(nextHandler);
    }

	/**
	 * Returns application associated with this controller.
	 * @return application
	 */
	public final Application getApplication() {
		return appl;
	}

	/**
	 * Sets application; also passes it to the next handler if that is an application controller.
	 * @see mipt.aaf.ApplicationPart#setApplication(mipt.aaf.Application)
	 */
	public void setApplication(Application appl) {
		this.appl = appl;
		// Passes the application down the handler chain, so every chained application controller
		// shares the same application.
		if (getNextHandler() instanceof ApplicationController) {
			((ApplicationController)getNextHandler()).setApplication(appl);
		}
	}

	/**
	 * Returns model of associated application.
	 * @see mipt.aaf.ApplicationController#getModel()
	 */
	public final ApplicationModel getModel() {
		// Requires setApplication first; with no application this throws NullPointerException.
		return appl.getModel();
	}

	/**
	 * Returns view of associated application.
	 * @see mipt.aaf.ApplicationController#getView()
	 */
	public final ApplicationView getView() {
		return appl.getView();
	}
}
