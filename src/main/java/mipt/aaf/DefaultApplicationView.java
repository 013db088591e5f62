package mipt.aaf;

import mipt.mvc.DefaultView;

/**
 * Default implementation of view which provides displaying interface 
 * and has access to application (especially to application model).
 * @see DefaultView
 */
public class DefaultApplicationView extends DefaultView implements ApplicationView {
	private Application appl;
	
	/**
	 * @see mipt.aaf.ApplicationPart#setApplication(mipt.aaf.Application)
	 */
	public void setApplication(Application appl) {
		this.appl = appl;
	}

	/**
	 * @see mipt.aaf.ApplicationView#getModel()
	 */
	public final ApplicationModel getModel() {
		// Requires setApplication first, which DefaultApplication.setView does; otherwise this
		// throws NullPointerException.
		return appl.getModel();
	}
}
