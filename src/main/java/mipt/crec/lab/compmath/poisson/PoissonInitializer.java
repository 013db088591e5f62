/*
 * Sets up the Poisson application: a module definition lists three children made by the problem,
 * solution and spectrum builders, and the top builder wraps them in a
 * PoissonControllerContainerModule shown in a TabModuleView. initTopModule binds the top module to
 * the "Poisson" child environment and loads its variant data, printing any IOException to standard
 * error instead of failing.
 */
package mipt.crec.lab.compmath.poisson;

import java.io.IOException;

import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.ContainerModuleBuilder;
import mipt.crec.lab.common.containers.gui.TabModuleView;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.ModuleView;
import mipt.crec.lab.gui.startup.ApplicationInitializer;
import mipt.crec.lab.gui.startup.FrameStartupUI;

/**
 * Initializer for Poisson simulation. Provides ModulesDefinition for ContainerModule and TabModuleView for container view.
 */
public class PoissonInitializer extends ApplicationInitializer
{
	protected ModulesDefinition initModulesDefinition(String fileName)
	{
		// The count returned below must match this array's length; index 0 is the problem builder,
		// 1 the solution builder and 2 the spectrum builder.
		final ModuleBuilder[] stubs = {new ProblemModuleBuilder(), new SolutionModuleBuilder(), new SpectrumModuleBuilder()};
		return new ModulesDefinition()
		{
			public int getModulesCount()
			{
				return 3;
			}
			
			public ModuleBuilder getModuleBuilder(int index)
			{
				return stubs[index];
			}
		};
	}
	
	protected ModuleBuilder createTopBuilder()
	{
		return new ContainerModuleBuilder(getModulesDefinition())
		{
			public ModuleView createView()
			{
				return new TabModuleView();
			}
			
			protected Module createModule()
			{
				return new PoissonControllerContainerModule();
			}
		};
	}

	protected SwingApplicationBuilder initApplicationBuilder(Module module, FrameStartupUI ui)
	{
		// No application builder is supplied for this application.
		return null;
	}
	
	protected void initTopModule(Module module)
	{
		DefaultEnvironment env = DefaultEnvironment.getTop().getChild("Poisson");
		module.setEnvironment(env);
		try
		{
			AbstractDataModule.loadVariant(((DataModule) module), null, env);
		} catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
	}
}
