/*
 * Exits the application after closing all open documents. The latest save answer is kept in
 * saveStatus, and the inner RealExit reads it to decide whether to save or ask again. execute sets
 * saveStatus to 1, closes the documents through the controller with this object as view delegate,
 * and runs the exit command unless the answer was cancel.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.aaf.Application;
import mipt.aaf.mdi.DefaultMDIController;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIApplication;

public class Exit_ extends CloseAllDocs
{
	public class RealExit extends mipt.aaf.swing.resources.Exit_
	{
	    @Override
		protected boolean saveRequired()
		{
	    	// A yes-to-all answer given while closing documents saves everything through
	    	// storeAndSave without asking again, then lets the exit proceed.
	    	if (saveStatus == 2) //yes to all
	    	{
	    		storeAndSave();
	    		return true;
	    	}
	    	else if (saveStatus == -2) //no to all
	    		return true;
	    	else 
	    	{
	    		// In any other case the inherited prompt decides, and declining sets saveStatus to
	    		// 0 so getSaveStatus reports the cancel.
	    		boolean proceed = super.saveRequired();
	    		if (!proceed)
	    			saveStatus = 0;
	    		return proceed;
	    	}
		}
	}

	private RealExit exit;
	
	public final RealExit getExit()
	{
		// Created lazily through the overridable initExit, so a subclass can supply its own
		// RealExit.
		if (exit == null)
			exit = initExit();
		return exit;
	}
	
	protected RealExit initExit()
	{
		return new RealExit();
	}
	
	public void setExit(RealExit exit)
	{
		this.exit = exit;
	}

	@Override
    public void setApplication(Application appl)
	{
		// Hands the Application to the inner exit command instead of keeping it in this object.
		getExit().setApplication(appl);
	}

	@Override
    public void setMDIApplication(MDIApplication appl)
	{
		// Unlike CloseAllDocs, this always installs itself as the controller's view delegate.
		this.appl = appl;
		((DefaultMDIController)getMDIController()).setViewDelegate(this);
	}

	@Override
	public void execute(Object specification)
	{
		// Starts at 1 so the exit still runs when no documents are open; each docClosingRequired
		// call overwrites it.
		saveStatus = 1;
		if (getMDIApplication().getDocCount() > 0)
			((DefaultMDIController)getMDIController()).closeAllDocs(true, true);
		// A code of 0 means the user cancelled, so the application stays open.
		if (saveStatus != 0)
			getExit().execute(specification);
	}
	
	@Override
	public int docClosingRequired(Doc doc, boolean askForAll)
	{
		saveStatus = super.docClosingRequired(doc, askForAll);
		return saveStatus;
	}
	
	/**
	 * Code of the latest docClosingRequired answer; RealExit reads it and may reset it.
	 */
	protected int saveStatus;
	public final int getSaveStatus()
	{
		return saveStatus;
	}
}
