/*
 * Choice controller bound to an MDI application that finds open documents by their data or parent
 * data, and closes the matching document before that data is removed. Both lookups walk the
 * application's document iterator and cast every document model to DataDocModel, so any other
 * model type there throws ClassCastException.
 */
package mipt.aaf.mdi.data;

import java.util.Iterator;

import mipt.aaf.mdi.Doc;
import mipt.aaf.mdi.MDIApplication;
import mipt.data.Data;
import mipt.data.choice.DataChoiceController;
import mipt.data.choice.DataManager;

public abstract class DocDataChoiceController extends DataChoiceController
{
	private MDIApplication mdiApplication;
	
	public DocDataChoiceController(MDIApplication mdiApplication)
	{
		this.mdiApplication = mdiApplication;
	}
	
	public final MDIApplication getMDIApplication()
	{ return mdiApplication; }
	
	/**
	 * Closes the document whose parent is the removed data before removing it
	 */
	protected void deleteRemoveData(DataManager choice, Data chosenData)
	{
		// Only the first document whose parent matches is closed, and it is closed before the
		// superclass removes the data.
		Doc doc = getDocByParent(chosenData);
		if(doc != null)
			getMDIApplication().getMDIController().docClosing(doc);
		super.deleteRemoveData(choice, chosenData);
	}
	
	public Doc getDocByParent(Data docParent)
	{
		for(Iterator iter = getMDIApplication().getDocsIterator(); iter.hasNext(); )
		{
			Doc doc = (Doc)iter.next();
			DataDocModel ddm = (DataDocModel)doc.getDocModel();
			// Identity comparison: an equal but distinct Data object does not match. The parent
			// comes from the application model through DataDocModel.
			if(ddm.getDocParent() == docParent)
				return doc;
		}
		return null;
	}
	
	public Doc getDoc(Data docData)
	{
		for(Iterator iter = getMDIApplication().getDocsIterator(); iter.hasNext(); )
		{
			Doc doc = (Doc)iter.next();
			DataDocModel ddm = (DataDocModel)doc.getDocModel();
			if(ddm.getDocData() == docData)
				return doc;
		}
		return null;
	}
}
