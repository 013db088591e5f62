/*
 * Container view contract: insert child views by index, activate one by index.
 */
package mipt.crec.lab.common.containers;

import mipt.crec.lab.gui.ModuleView;

public interface ContainerModuleView extends ModuleView
{
	public void addView(int index, ModuleView view);
	public void setActiveView(int index);
}
