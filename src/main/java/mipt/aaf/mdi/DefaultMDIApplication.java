/*
 * MDI application whose open documents are the Doc children of a CompositePart created on first
 * use. Adding and removing docs updates both the MDI view and that root part. Doc queries filter
 * the root part's children by type, so other parts stored there are skipped. The MDI controller is
 * found by walking the application controller's handler chain.
 */
package mipt.aaf.mdi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import mipt.aaf.ApplicationController;
import mipt.aaf.CompositePart;
import mipt.aaf.DefaultApplication;
import mipt.aaf.Part;
import mipt.mvc.AbstractController;

/**
 * By default uses |CompositePart| model.
 */
public class DefaultMDIApplication extends DefaultApplication 
	implements MDIApplication
{
	private CompositePart rootPart;
	
	public final MDIView getMDIView()
	{
		return ((MDIApplicationView) getView()).getMDIView();
	}
	
	public MDIController getMDIController()
	{
		ApplicationController c = getController();
		// Follows next handlers until an MDIApplicationController appears; each handler in the
		// chain must be an AbstractController whose next handler is an ApplicationController, and
		// null is returned at the chain's end.
		while (true)
		{
			if (c instanceof MDIApplicationController)
				return ((MDIApplicationController) c).getMDIController();
			c = (ApplicationController) ((AbstractController) c).getNextHandler();
			if (c == null)
				return null;
		}
	}	
	
	/**
	 * @return Part associated with doc (used to fill model)
	 */
	protected Part doc2part(Doc doc)
	{
		return doc.getPart();
	}
	
	protected Doc part2doc(Part part)
	{
		return part instanceof Doc ? (Doc) part : null;
	}
	
	public final int getDocCount()
	{
		// The loop never calls next because each hasNext call already advances past one Doc.
		int n = 0;
		//на самом деле можно и быстрее (соответственно доработать интерфейс)
		for (Iterator docs = getDocsIterator();docs.hasNext();)
			++n;
		return n;
	}
	
	public final Iterator getDocsIterator()
	{
		//возвращает элементы с типом Doc
		return new Iterator()
		{
			private Iterator parent;
			private Object next;
			{
				parent = getRootPart().getChildren();
			}
			
			// Each call moves the underlying iterator past the next Doc and caches it, so each
			// hasNext should be followed by at most one next.
			public boolean hasNext()
			{
				while (true)
				{
					if (!parent.hasNext())
					{
						next = null;
						return false;
					}
					next = parent.next();
					if (!(next instanceof Doc))
						continue;
					return true;
				}
			}
			
			public Object next()
			{
				if (next == null)
					throw new NoSuchElementException();
				return next;
			}
			
			public void remove()
			{
				parent.remove();
			}
		};
	}
	
	public Doc[] getDocs()
	{
		//такой вот не оч быстрый но надежный способ узнать о документах
		List docs = new ArrayList(getRootPart().getPartsList().size());
		for (Iterator iter = getDocsIterator();iter.hasNext();)
		{
			Object doc = iter.next();
			if (doc instanceof Doc)
				docs.add(doc);
		}
		Doc[] array = new Doc[docs.size()];
		docs.toArray(array);
		return array;
	}

	public final Doc getDoc(Object id)
	{
		return part2doc(getRootPart().getPart(id));
	}

	public Doc addDoc(Doc doc, Object how)
	{
		if (!getMDIView().addDoc(doc, how))
			return null;
		getRootPart().addPart(doc2part(doc), how);
		return doc;
	}
	
	public Doc removeDoc(Doc doc)
	{
		if (getRootPart().removePart(doc2part(doc)) != null)
			getMDIView().removeDoc(doc);
		return doc;
	}

	public Doc removeDoc(Object id)
	{
		// The part stored under id must be a Doc for this cast to succeed.
		Doc doc = (Doc) getRootPart().removePart(id);
		if (doc != null)
			getMDIView().removeDoc(doc);
		return doc;
	}
	
	public final CompositePart getRootPart()
	{
		if (rootPart == null)
			rootPart = initRootPart();
		return rootPart;
	}
	
	protected CompositePart initRootPart()
	{
		return new CompositePart();
	}
}
