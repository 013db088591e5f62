/*
 * Builds a module from subclass factories and, when a view is created, links the module and the
 * view to each other.
 */
package mipt.crec.lab;

import mipt.crec.lab.gui.ModuleView;

public abstract class AbstractModuleBuilder implements ModuleBuilder
{
	public Module buildModule()
	{
		AbstractModule module = (AbstractModule)createModule();

		ModuleView view = createView();
		if(view == null) return module;
		module.setView(view);
		
		view.setModule(module);
		return module;
	}

	protected abstract Module createModule();

	protected abstract ModuleView createView();
}
