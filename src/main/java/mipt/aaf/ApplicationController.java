package mipt.aaf;

import mipt.mvc.GeneralController;

/**
 * Common interface for application controller.
 * Application controller is a controller with access to application and its parts.
 */
public interface ApplicationController extends GeneralController, ApplicationPart {
	/**
	 * Returns model of associated application.
	 * @return application model
	 * @see ApplicationModel
	 */
	ApplicationModel getModel();
	
	/**
	 * Returns view of associated application.
	 * Content of view may be changed that has effect to application view state.
	 * @return application view
	 * @see ApplicationView
	 */
	ApplicationView getView();

	/**
	 * Method that will be invoked when application will be about to close.
	 * Can cancel closing of application. Must be invoked before closing application.
	 * @return true if closing of application is accepted; false if this controller cancels closing of application
	 */
	boolean applicationClosing();
}
