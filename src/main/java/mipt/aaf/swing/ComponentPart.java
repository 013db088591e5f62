package mipt.aaf.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Iterator;

import mipt.aaf.Part;
import mipt.gui.ComponentOwner;

/**
 * <p><b>Description:</b>
 * Part backed by a component; child parts are identified by component names.
 */
public abstract class ComponentPart implements Part, ComponentOwner
{
	public abstract Component getComponent();
	/**
	 * Assumes the component is a Container; otherwise the cast fails.
	 */
	public Container getContainer()
	{ return (Container)getComponent(); }
	
	/**
	 * This method asks part for the component, that can be added to the container
	 * @param child added part
	 * @return component corresponding to the part, that can be added to the container
	 */
	protected Component getChildComponent(Part child)
	{ return ((ComponentOwner)child).getComponent(); }
	
	/**
	 * This method is using to convert child component to the associated part
	 * @param component component, associated with the child part
	 * @param indexInChildren index of the component in the container
	 * @return part to return for the component
	 */
	protected Part getPart(Component component, int indexInChildren)
	{ return new DefaultComponentPart(component); }
	
	/**
	 * This method is used to convert removed child component to the associated part
	 * @param component component, associated with the child part
	 * @param indexInChildren index of the component in the container before removal
	 * @return part to return for the component
	 */
	protected Part removePart(Component component, int indexInChildren)
	{ return getPart(component, indexInChildren); }
	
	public Part addPart(Part child, Object position)
	{
		// Returns null when the component is refused, leaving the child unattached.
		if(!addChildComponent(getChildComponent(child), position))
			return null;
		return child;
	}
	
	public boolean addChildComponent(Component component, Object position)
	{
		getContainer().add(component, position);
		return true;
	}
	
	public int getChildCount()
	{ return getContainer().getComponentCount(); }
	
	/**
	 * Iterates over a snapshot, so parts added or removed afterwards are not seen.
	 */
	public Iterator getChildren()
	{ return Arrays.asList(getParts()).iterator(); }
	
	/**
	 * Children match by component name. Unnamed components are skipped, and the first name match
	 * wins.
	 */
	public Part getPart(Object childId)
	{
		Component component;
		for(int i = 0, n = getContainer().getComponentCount(); i < n; i++)
		{
			component = getContainer().getComponent(i);
			if(component.getName() != null && component.getName().equals(childId))
				return getPart(component, i);
		}
		return null;
	}
	
	public Part[] getParts()
	{
		Part[] children = new Part[getContainer().getComponentCount()];
		for(int i = 0; i < children.length; i++)
			children[i] = getPart(getContainer().getComponent(i), i);
		
		return children;
	}
	
	public Part removePart(Object childId)
	{
		Component component;
		for(int i = 0, n = getContainer().getComponentCount(); i < n; i++)
		{
			component = getContainer().getComponent(i);
			if(component.getName() != null && component.getName().equals(childId))
			{
				getContainer().remove(component);
				// The component is removed before the part is built, so indexInChildren is its
				// former position.
				return removePart(component, i);
			}
		}
		return null;
	}
	/**
	 * Works through the child's id, so only a named component can be removed this way.
	 */
	public Part removePart(Part child)
	{ return removePart(child.getId()); }
	public Object getId()
	{ return getComponent().getName(); }
	/**
	 * The id becomes the component name via toString, so a null id throws NullPointerException.
	 */
	public void setId(Object id)
	{ getComponent().setName(id.toString()); }
}
