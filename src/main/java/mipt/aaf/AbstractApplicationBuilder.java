package mipt.aaf;

/**
 * Abstract builder for application.
 * Use template method {@link #build} to build application with initialized model and all application parts.
 * The class holds application during its construction and returns with {@link #getApplication()}
 */
public abstract class AbstractApplicationBuilder {
	/**
	 * Null until buildApplication runs, so getApplication returns null before that.
	 */
	protected Application application;
	
	/**
	 * Null means the stub from initModel is created on the first getApplicationModel call.
	 */
	private ApplicationModel model;
	
	/**
	 * Class constructor.
	 */
	public AbstractApplicationBuilder() {
    }
	
	/**
	 * Class constructor.
	 * Create application with given model.
	 * @param model model of application
	 */
	public AbstractApplicationBuilder(ApplicationModel model) {
		this.model = model;
    }
	
	/**
	 * Return built application. Call builder method before.
	 * @return application
	 */
	public final Application getApplication() {
    	return application;
    }

	/**
	 * Build the application. Template method.
	 */
	public abstract void build();

    /** This method just creates application and do some routine work.
     *  To be usable, application must have all parts which create during its building.
     */
    protected void buildApplication() {
        application = initApplication();
        // The model is set before the controller and view, because setting those hands them the
        // application, and they read the model through it.
        application.setModel(getApplicationModel());

        application.setController(initController());
        application.setView(initView());
    }

    /** 
     * Create application instance.
     * @return created application
     */
    protected Application initApplication() {
    	return new DefaultApplication();
    }

    /** 
     * Initialize view part and add it to application.
     * @return created view part
     */
    protected abstract ApplicationView initView();
    
    /** 
     * Initialize controller part and add it to application.
     * @return created controller part
     */
    protected abstract ApplicationController initController();

    /**
     * Return application model.
     * If model doesn't exist then model will be created, but has not effect on application.
     * @return application model
     */
	protected final ApplicationModel getApplicationModel() {
    	// Created once, lazily. Replacing it later via setApplicationModel does not change the
    	// model of an application already built.
    	if (model == null) {
    		model = initModel();
    	}
    	
        return model;
    }

    /** 
     * Initialize model of application.
     * @return created application model
     */
	protected ApplicationModel initModel() {
		return new ApplicationModelStub();
	}

	/**
	 * Set application model.
	 * @param model application model
	 */
    public void setApplicationModel(ApplicationModel model) {
    	this.model = model;
    }
}
