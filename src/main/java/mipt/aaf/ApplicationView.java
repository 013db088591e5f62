package mipt.aaf;

import mipt.mvc.GeneralView;

/**
 * Common interface for application view.
 * Provides presentation of {@link Application}. 
 * 
 * View is <i>passive</i> part of MVC pattern; it relies on the model, 
 * receives all data from it and should be able to display the data. In addition, 
 * a view can act as a model of another component, being a source of events itself.  
 * 
 * Application view is a view which has access to whole application (especially to model).
 * To draw itself, view must be able to display data from application model and associated components.
 */
public interface ApplicationView extends GeneralView, ApplicationPart
{
	/**
	 * Returns model from associated application.
	 * @return application model
	 * @see ApplicationModel
	 */
	ApplicationModel getModel();
}
