/*
 * Saves every document and then the application model. storeViewToModel goes through each
 * document, copying its view state into its model when the agent is an MDIViewModelAgent and
 * saving models that changed, then has the agent store the root view in the application model.
 * execute calls it, then saves the application model if that changed.
 */
package mipt.aaf.swing.resources.mdi;

import java.util.Iterator;

import mipt.aaf.ApplicationModel;
import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.DocModel;
import mipt.aaf.mdi.MDIApplication;
import mipt.aaf.swing.SwingApplicationView;
import mipt.aaf.swing.ViewModelAgent;
import mipt.aaf.swing.mdi.MDIViewModelAgent;
import mipt.gui.UIUtils;

public class SaveAll extends SwingMDICommand
{
	public void execute(Object specification)
	{
		storeViewToModel(getApplView(), getMDIApplication());
		ApplicationModel model = getMDIApplication().getModel();
		if (model.isChanged())
		{
			try
			{
				model.save();
			} 
			catch (RuntimeException e)
			{
				// A failed application save is reported as a CantSave error dialog.
				UIUtils.showError(getParentComponent(), UIUtils.getInstance().getString("CantSave"));
			}
		}
	}
	
	/**
	 * If saving one document fails, an error is shown and the loop goes on to the next document.
	 */
	public static void storeViewToModel(SwingApplicationView view, MDIApplication appl)
	{
    	Iterator docs = appl.getDocsIterator();
    	ViewModelAgent agent = view.getModelAgent();
    	while (docs.hasNext())
    	{
    		try
    		{
	    		Doc doc = (Doc)docs.next();
	    		DocModel docModel = doc.getDocModel(); 
				if (agent instanceof MDIViewModelAgent)
					((MDIViewModelAgent)agent).
						storeDocViewToModel(doc.getDocView(), docModel, true);
				
				if (docModel.isChanged())
					docModel.save();
    		}
    		catch (RuntimeException e)
    		{
    			// Passes null as the dialog parent because this static method has no component.
    			UIUtils.showError(null, UIUtils.getInstance().getString("CantSave"));
    		}
    	}

    	// Runs after the document loop, so document models are handled before the application
    	// model; without an agent this step is skipped.
    	if (agent != null)
    		agent.storeViewToModel(view.getRootView(), appl.getModel());
	}
}
