package mipt.aaf.mdi;

import mipt.aaf.Part;

/**
 * Simple doc builder, creates {@link DefaultDoc} that holds child parts
 * and creates model, controller and view
 */
public abstract class AbstractDocBuilder implements DocBuilder
{
	protected MDIApplication application;
	private Doc doc;
	
	public void build()
	{
		// setDocId runs after buildDoc, so getDoc() is already non-null there.
		buildDoc();
		setDocId();
	}
	
	protected void buildDoc()
	{
		doc = createDoc();
		// The application must be set before build(); otherwise the doc gets null.
		doc.setMDIApplication(application);
		doc.setDocModel(initDocModel());
		doc.setDocController(initDocController());
		// Must come after setDocModel, because initDocument reads the doc type from the doc's
		// model.
		doc.setDocument(initDocument());
	}
	
	/**
	 * @return <code>Doc</code> instance.
	 */
	protected Doc createDoc()
	{
		return new DefaultDoc(initRootPart()); //primary docs model is it's parts.
	}
	
	protected abstract void setDocId();

	public abstract Object getPartId(Object id);
	
	/**
	 * @return <code>DocController</code> to be set to created doc.
	 */
	protected abstract DocController initDocController();
	
	/**
	 * @return <code>DocModel</code> to be set to created doc.
	 */
	protected DocModel initDocModel()
	{
		return new DocModelStub();
	}
	
	/**
	 * @return <code>Document</code> to be set to created doc.
	 * By default uses class with name [<code>getDocPackage()</code>][<code>getDocType()</code>]
	 */
	protected Document initDocument()
	{
		String docPackage = getDocPackage();
		String type = getDoc().getDocModel().getDocType();
		try
		{
			// The class name is plain concatenation: package "app.docs." and type "Text" give
			// "app.docs.Text", so the package needs its trailing dot. The class needs a public
			// no-argument constructor.
			return (Document) 
				Class.forName(docPackage + type).newInstance();
		} catch (Exception e)
		{
			// Any failure (missing class, wrong type, failing constructor) is reported as
			// DocInitializationException carrying the type.
			throw new DocInitializationException(type);
		}
	}
	
	/**
	 * @return string with package to be used in getting classes in <code>
	 * initDocument</code>
	 */
	protected abstract String getDocPackage();
		
	/**
	 * @return <code>Part</code> instance to be associated with created document.
	 */
	protected abstract Part initRootPart();
	
	/**
	 * @return document created (after <code>build</code> operation)
	 */
	public final Doc getDoc()
	{
		return doc;
	}

	public void setMDIApplication(MDIApplication appl)
	{
		this.application = appl;
	}
}
