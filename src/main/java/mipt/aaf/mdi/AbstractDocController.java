/*
 * Base controller for a single document: it holds the owning Doc, reads the doc's model and view
 * through it, and hands the same doc to the next handler in the chain when that handler is also a
 * DocController.
 */
package mipt.aaf.mdi;

import mipt.mvc.AbstractController;
import mipt.mvc.ActionHandler;

/**
 * Abstract DocController that provides doc access.
 */
public abstract class AbstractDocController extends AbstractController 
	implements DocController
{
	private Doc doc;
	
	public AbstractDocController()
	{
		super();
	}
	
	public AbstractDocController(ActionHandler nextHandler)
	{
		super(nextHandler);
	}

	public final Doc getDoc()
	{
		return doc;
	}
	
	public void setDoc(Doc doc)
	{
		this.doc = doc;
		if (getNextHandler() instanceof DocController)
			((DocController) getNextHandler()).setDoc(doc);
	}
	
	/**
	 * Throws NullPointerException until setDoc has been called.
	 */
	public final DocModel getDocModel()
	{
		return doc.getDocModel();
	}
	
	public final DocView getDocView()
	{
		return doc.getDocView();
	}
}
