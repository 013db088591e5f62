package mipt.aaf;

import mipt.mvc.GeneralModel;

/**
 * Application model. Responsible for 'model' component of Model-View-Controller pattern.
 * Stores state of application. 
 */
public interface ApplicationModel extends GeneralModel {
	/**
	 * Check application for changes which are not reflected on keeped. 
	 * @return whether application is changed
	 */
	boolean isChanged();
	
	/**
	 * Save changes.
	 */
	void save();

	/**
	 * Close model.
	 */
	void close();
}
