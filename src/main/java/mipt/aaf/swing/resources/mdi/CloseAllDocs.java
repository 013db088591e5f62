/*
 * Closes every open document through DefaultMDIController. As the controller's view delegate, it
 * also answers the controller's questions for each document: whether to save a changed document,
 * and how to store a document's view state in its model. The user's answer comes back from
 * OptionPane as a string and is mapped to an integer code.
 */
package mipt.aaf.swing.resources.mdi;

import mipt.aaf.mdi.DefaultMDIController;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.swing.mdi.MDIViewModelAgent;
import mipt.gui.OptionPane;
import mipt.gui.UIUtils;

public class CloseAllDocs extends SwingMDICommand implements DefaultMDIController.ViewDelegate
{
	@Override
    public void setMDIApplication(MDIApplication appl)
	{
		this.appl = appl;
		// Replaces the controller's view delegate with this object only when a delegate is already
		// set; if none is set, the controller is left unchanged.
		DefaultMDIController c = (DefaultMDIController)getMDIController(); 
		if (c.getViewDelegate() != null)
			c.setViewDelegate(this);
	}
	
	/**
	 * Passes false as the second flag to closeAllDocs, whereas Exit_ passes true.
	 */
	public void execute(Object specification)
	{
		((DefaultMDIController)getMDIController()).closeAllDocs(true, false);
	}

	/**
	 * Maps the dialog answer to a code: 1 save, -1 discard, 0 cancel, 2 yes to all, -2 no to all;
	 * any unrecognised answer counts as cancel.
	 */
	public int docClosingRequired(Doc doc, boolean askForAll)
	{
		String saveStatus = confirm(doc, askForAll);
		
		// The strings are compared by reference, so OptionPane must return these same string
		// constants.
		if (saveStatus == "Yes")
			return 1;
		else if (saveStatus == "No")
			return -1;
		else if (saveStatus == "Cancel")
			return 0;
		else if (saveStatus == "YesToAll")
			return 2;
		else if (saveStatus == "NoToAll")
			return -2;
		else //just in case
			return 0;
	}
	
	/**
	 * Stores view state only when the model agent is an MDIViewModelAgent; with any other agent
	 * nothing is stored.
	 */
	public void storeDocViewToModel(Doc doc, boolean storeOpened)
	{
		if (getApplView().getModelAgent() instanceof MDIViewModelAgent)
			((MDIViewModelAgent)getApplView().getModelAgent()).
				storeDocViewToModel(doc.getDocView(), doc.getDocModel(), storeOpened);
	}
	
	protected String confirm(Doc doc, boolean askForAll)
	{
		// The first line is the quoted document name followed by the isChanged. resource, and the
		// second line is the SaveChanges? prompt.
		String[] message = new String[]
    		{"\"" + getDocName(doc) + "\" " + UIUtils.getResource().getString("isChanged."), 
    		 UIUtils.getResource().getString("SaveChanges?")};
    	// askForAll selects option type 4 instead of 1; the returned string is decoded by
    	// docClosingRequired.
    	return OptionPane.show(getParentComponent(), message, askForAll ? 4 : 1);
	}
	
	protected String getDocName(Doc doc)
	{
		// The model's document type serves as the name shown in the prompt.
		return doc.getDocModel().getDocType(); 
	}
	
}
