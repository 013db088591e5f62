package mipt.aaf.mdi;

import mipt.mvc.DefaultMVC;
import mipt.mvc.MVC;

/**
 * Abstract document supports document model, view and controller via mvc.
 */
public abstract class AbstractDoc implements Doc
{
	private Document document;
	private MDIApplication application;
	private MVC mvc;
	
	public final DocModel getDocModel()
	{
		// Model, view and controller live in the MVC. The cast fails if an MVC given to setMvc
		// holds a general model of another type.
		return (DocModel) getMvc().getGeneralModel();
	}
	
	public final DocView getDocView()
	{
		return (DocView) getMvc().getGeneralView();
	}
	
	public final DocController getDocController()
	{
		return (DocController) getMvc().getGeneralController();
	}
	
	public void setDocModel(DocModel model)
	{
		getMvc().setGeneralModel(model);
	}
	
	/**
	 * Sets <code>DocView</code>. Also sets doc
	 */
	public void setDocView(DocView view)
	{
		// The view is bound to this doc before it is registered in the MVC.
		view.setDoc(this);
		getMvc().setGeneralView(view);
	}
	
	/**
	 * Sets <code>DocController</code>. Also sets doc.
	 */
	public void setDocController(DocController controller)
	{
		controller.setDoc(this);
		getMvc().setGeneralController(controller);
	}
	
	public final Document getDocument()
	{
		if (document == null)
			document = initDocument();
		return document;
	}
	
	/**
	 * @return <code>Document</code> that holds information about where is 
	 * document located.
	 */
	protected Document initDocument()
	{
		return new DocumentStub();
	}
	
	/**
	 * Sets <code>Document</code> that holds information about where is 
	 * document located.
	 */
	public void setDocument(Document document)
	{
		this.document = document;
	}
	
	public final MDIApplication getMDIApplication()
	{
		return application;
	}
	
	public void setMDIApplication(MDIApplication appl)
	{
		application = appl;
	}
	
	/**
	 * @return MVC instance for this doc.
	 */
	public final MVC getMvc()
	{
		// Created on first use; after setMvc(null) the next call creates a fresh DefaultMVC.
		if (mvc == null)
			mvc = initMvc();
		return mvc;
	}
	
	/**
	 * Creates MVC instance for this doc.
	 */
	protected MVC initMvc()
	{
		return new DefaultMVC();
	}
	
	/**
	 * Sets MVC instance for this doc.
	 */
	public void setMvc(MVC mvc)
	{
		// Model, view and controller set earlier stay with the old MVC and are no longer returned.
		this.mvc = mvc;
	}
}
