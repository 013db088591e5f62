/*
 * Document that is also a Part: its id, children and part lookups go to a root part, which is
 * created as an empty CompositePart on first use unless one is supplied. Adding and removing parts
 * updates both the doc view and the root part.
 */
package mipt.aaf.mdi;

import java.util.Iterator;

import mipt.aaf.CompositePart;
import mipt.aaf.Part;

/**
 * By default doc uses CompositePart for model.
 */
public class DefaultDoc extends AbstractDoc implements Part
{
	private Part rootPart;
	
	public DefaultDoc()
	{
	}
	
	public DefaultDoc(Part rootPart)
	{
		setRootPart(rootPart);
	}
	
	public final Object getId()
	{
		return getRootPart().getId();
	}
	
	public void setId(Object id)
	{
		getRootPart().setId(id);
	}
	
	public final int getChildCount()
	{
		return getRootPart().getChildCount();
	}
	
	public final Iterator getChildren()
	{
		return getRootPart().getChildren();
	}
	
	public final Part[] getParts()
	{
		return getRootPart().getParts();
	}
	
	public final Part getPart(Object id)
	{
		return getRootPart().getPart(id);
	}

	public Part addPart(Part part, Object where)
	{
		// The view is asked first; if it refuses, the root part is left unchanged and null is
		// returned.
		if (!getDocView().addPart(part, where))
			return null;
		getRootPart().addPart(part, where);
		return part;
	}
	
	public Part removePart(Part part)
	{
		// The view is told only when the root part actually removed the part, yet the argument is
		// returned either way.
		if (getRootPart().removePart(part) != null)
			getDocView().removePart(part);
		return part;
	}

	public Part removePart(Object id)
	{
		Part part = getRootPart().removePart(id);
		if (part != null)
			getDocView().removePart(part);
		return part;
	}
	
	public final Part getRootPart()
	{
		if (rootPart == null)
			rootPart = initRootPart();
		return rootPart;
	}
	
	protected CompositePart initRootPart()
	{
		return new CompositePart();
	}
	
	public void setRootPart(Part rootPart)
	{
		this.rootPart = rootPart;
	}
	
	public Part getPart()
	{
		return this;
	}
}
