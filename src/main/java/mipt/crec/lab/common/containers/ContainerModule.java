package mipt.crec.lab.common.containers;

import java.util.Iterator;

import mipt.crec.lab.Module;
import mipt.crec.lab.gui.ModuleView;

/**
 * Lab module that can contain other lab modules.
 */
public interface ContainerModule extends Module
{
	/**
	 * This method is created for view-initiated activations.
	 * @param view View that was activated.
	 */
	public void moduleActivated(ModuleView view);

	/**
	 * Returns the child module whose ID equals the given one.
	 */
	public Module getModule(String id);

	public Iterator<Module> getModulesIterator();
}
