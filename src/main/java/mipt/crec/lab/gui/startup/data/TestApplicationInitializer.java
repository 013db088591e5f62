package mipt.crec.lab.gui.startup.data;

import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;

/** Initializer of a lab given by its module builders (no startup file), in a data container of the lab's ID. */
public abstract class TestApplicationInitializer extends DataApplicationInitializer
{
	protected ModulesDefinition initModulesDefinition(String startupFile)
	{
		final ModuleBuilder[] builders = initModuleBuilders();
		return new ModulesDefinition()
		{
			public int getModulesCount()
			{
				return builders.length;
			}

			public ModuleBuilder getModuleBuilder(int i)
			{
				return builders[i];
			}
		};
	}

	protected abstract ModuleBuilder[] initModuleBuilders();
}
