package mipt.aaf;

/**
 * Application class. There are application model, view and controller.
 * So, Application is organized with Model-View-Controller pattern.
 * @see ApplicationModel
 * @see ApplicationView
 * @see ApplicationController
 */
public interface Application {
	/**
	 * Returns controller associated with this application.
	 * @return application controller
	 * @see ApplicationController
	 */
	ApplicationController getController();

	/**
	 * Sets controller for application.
	 * @param controller this controller
	 */
	void setController(ApplicationController controller);

	/**
	 * Returns model associated with this application.
	 * @return application model
	 * @see ApplicationModel
	 */
	ApplicationModel getModel();

	/**
	 * Sets model for application.
	 * @param model this model
	 */
	void setModel(ApplicationModel model);

	/**
	 * Returns view associated with this application.
	 * @return application view
	 * @see ApplicationView
	 */
	ApplicationView getView();

	/**
	 * Sets view for application.
	 * @param view this view
	 */
	void setView(ApplicationView view);
}
