/*
 * Application view for Swing MDI that hands document-window work to an MDIView, created lazily as
 * a DesktopMDIView unless one is set. It passes the application on to that view, forwards MDI view
 * events to it after the base handling, and lets an AbstractSwingMDIView build the events it
 * fires. Document titles and icons are looked up in the resource by document type; tooltip and
 * short name are null.
 */
package mipt.aaf.swing.mdi;

import javax.swing.Icon;

import mipt.aaf.Application;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.mdi.MDIApplicationView;
import mipt.aaf.mdi.MDIEvent;
import mipt.aaf.mdi.MDIView;
import mipt.aaf.swing.ApplicationResource;
import mipt.aaf.swing.RootView;
import mipt.aaf.swing.SwingApplicationView;
import mipt.aaf.swing.ViewModelAgent;
import mipt.mvc.GeneralEvent;

public class MDISwingApplicationView
	extends SwingApplicationView
	implements MDIApplicationView{
	
	private MDIView realView;
	
	public MDISwingApplicationView() {}
	
	public MDISwingApplicationView(RootView rootView, ApplicationResource resource) {
		super(rootView, resource);
	}
	
	public MDISwingApplicationView(RootView rootView, ApplicationResource resource,
			ViewModelAgent viewModelAgent) {
		super(rootView, resource, viewModelAgent);
	}
	
	public MDISwingApplicationView(MDIView realView, RootView rootView, ApplicationResource resource) {
		super(rootView, resource);
		setMDIView(realView);
	}

	public MDISwingApplicationView(MDIView realView, RootView rootView, ApplicationResource resource,
			ViewModelAgent viewModelAgent) {
		super(rootView, resource, viewModelAgent);
		setMDIView(realView);
	}
	
	public MDISwingApplicationView(MDIView realView) {
		setMDIView(realView);
	}
	
	/**
	 * Creates the MDI view here if none was set; the application must be an MDIApplication, or the
	 * cast fails.
	 */
	public void setApplication(Application appl) {
		super.setApplication(appl);
		getMDIView().setMDIApplication((MDIApplication) appl);
	}

	/**
	 * Every event goes to the base view first; only MDI view events are then passed on to the MDI
	 * view.
	 */
	public void eventOccured(GeneralEvent event) {
		super.eventOccured(event);
		if (!MDIEvent.isMDIViewEvent(event))
			return;
		viewChangeRequired((MDIEvent) event);
	}

	protected void viewChangeRequired(MDIEvent event) {
		getMDIView().viewChangeRequired(event);
	}
	
	/**
	 * Lets a Swing MDI view turn its own event data, such as tab indices, into MDI events; other
	 * views fall back to the base event.
	 */
	protected GeneralEvent createEvent(Object eventData) {
		if (getMDIView() instanceof AbstractSwingMDIView)
			return ((AbstractSwingMDIView) getMDIView()).createViewEvent(eventData);
		return super.createEvent(eventData);
	}

	public final MDIView getMDIView() {
		if (realView == null)
			realView = initMDIView();
		return realView;
	}
	
	protected MDIView initMDIView() {
		return new DesktopMDIView(this);
	}
	
	/**
	 * Applies the waiting state to the whole root component, not to a single document.
	 */
	public void setRootWaiting(boolean isWaiting) {
		AbstractSwingDocView.setWaiting(isWaiting, getRootView().getRootComponent());
	}

	public void setMDIView(MDIView realView) {
		this.realView = realView;
	}
	
	/**
	 * A document of type t gets the resource string stored under key t; getDocIcon does the same
	 * for icons.
	 */
	public String getDocTitle(DocModel docModel) {
		return
			getResource().getString(docModel.getDocType());
	}

    public Icon getDocIcon(DocModel docModel) {
    	return
    		getResource().getIcon(docModel.getDocType());
    }
    
	public String getDocToolTip(DocModel docModel) {
		return null;
	}
	
	public String getDocShortName(DocModel docModel) {
		return null;
	}
}
