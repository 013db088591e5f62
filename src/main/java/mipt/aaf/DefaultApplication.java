package mipt.aaf;

import mipt.mvc.DefaultMVC;
import mipt.mvc.MVC;

/**
 * Default application implementation which contains model, view and controller associated with it.
 */
public class DefaultApplication implements Application {
	private MVC mvc;
	
	/**
	 * @see mipt.aaf.Application#getController()
	 */
	public final ApplicationController getController() {
		// Casts fail with ClassCastException if a container given to setMvc holds parts that are
		// not application parts.
		return (ApplicationController)getMvc().getGeneralController();
	}

	/**
	 * @see mipt.aaf.Application#setController(mipt.aaf.ApplicationController)
	 */
	public void setController(ApplicationController controller) {
		getMvc().setGeneralController(controller);
		// The controller is stored before the back-reference is set; a null controller is stored
		// and then throws NullPointerException here.
		controller.setApplication(this);
	}
	
	/**
	 * @see mipt.aaf.Application#getModel()
	 */
	public final ApplicationModel getModel() {
		return (ApplicationModel)getMvc().getGeneralModel();
	}

	/**
	 * @see mipt.aaf.Application#setModel(mipt.aaf.ApplicationModel)
	 */
	public void setModel(ApplicationModel model) {
		getMvc().setGeneralModel(model);
	}
	
	/**
	 * @see mipt.aaf.Application#getView()
	 */
	public final ApplicationView getView() {
		return (ApplicationView)getMvc().getGeneralView();
	}

	/**
	 * @see mipt.aaf.Application#setView(mipt.aaf.ApplicationView)
	 */
	public void setView(ApplicationView view) {
		getMvc().setGeneralView(view);
		view.setApplication(this);
	}

	/**
	 * Returns MVC container which stores components.
	 * @return MVC
	 * @see MVC
	 */
	public final MVC getMvc() {
    	// Created lazily. setMvc replaces it, and parts kept in the old container are no longer
    	// returned.
    	if (mvc == null) {
    		mvc = initMvc();
    	}
    	
        return mvc;
    }

	/**
	 * Initialize container for application components.
	 * @return created container
	 */
	protected MVC initMvc() {
		return new DefaultMVC();
	}

	/**
	 * Sets MVC container for this application.
	 * @param mvc mvc container
	 */
	public void setMvc(MVC mvc) {
    	this.mvc = mvc;
    }
}
