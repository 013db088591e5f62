/*
 * Holds child modules in a lazily created list and keeps the container's view in step as children
 * are added. Children can be looked up by position or by ID, and loading or saving a variant is
 * forwarded to every child.
 */
package mipt.crec.lab.common.containers;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Module;
import mipt.crec.lab.gui.ModuleView;

/**
 * Implements elementary container lab module functionality.
 */
public class DefaultContainerModule extends AbstractModule implements ContainerModule
{
	private List<Module> modules;

	public final List<Module> getModules()
	{
		// The list is created on first access through initModules, so subclasses can supply
		// another list type.
		if (modules == null)
			modules = initModules();
		return modules;
	}

	protected List<Module> initModules()
	{
		return new LinkedList<Module>();
	}
	
	public void setModules(List<Module> modules)
	{
		this.modules = modules;
	}

	public final int getModuleCount()
	{
		return getModules().size();
	}

	public Module getModule(int index)
	{
		return (Module) getModules().get(index);
	}

	public void addModule(Module module, int index)
	{
		// A negative index appends; for example, -1 with three children inserts at position 3.
		if (index < 0)
			index = getModules().size();
		// The view must be a ContainerModuleView, and the child's view goes in at the same index
		// as the child.
		getModules().add(index, module);
		((ContainerModuleView) getView()).addView(index, module.getView());
	}

	public void moduleActivated(ModuleView view)
	{
	  // NOP
	}

	public mipt.crec.lab.Module getModule(String id)
	{
		// Linear search that returns the first child whose ID matches, or null if none does.
		for (mipt.crec.lab.Module m : getModules())
			if (m.getID().equals(id))
				return m;
		return null;
	}

	public Iterator<Module> getModulesIterator()
	{
		return getModules().iterator();
	}


	public void setVariant(String file, boolean save) throws IOException
	{
		for (mipt.crec.lab.Module m : getModules())
			m.setVariant(file, save);
	}
}
