/*
 * Sets up the SNAE test application: a fixed list of two module builders, a tabbed container whose
 * top module is SNAEControllerContainerModule, and an environment named SNAE that is passed to the
 * variant load.
 */
package mipt.crec.lab.compmath.snae;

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

public class SNAETestInitializer extends ApplicationInitializer
{
	protected ModulesDefinition initModulesDefinition(String ignored)
	{
		// Order matters: the controller casts the view of module 0 to ProblemCalcView. The
		// method's argument is ignored.
		final ModuleBuilder[] stubs = {new ProblemCalcModuleBuilder(), new SolutionModuleBuilder()};
		return new ModulesDefinition()
		{
			public int getModulesCount() {return stubs.length;}
			
			public ModuleBuilder getModuleBuilder(int index) {return stubs[index];}
		};
	}
	
	protected ModuleBuilder createTopBuilder()
	{
		return new ContainerModuleBuilder(getModulesDefinition())
		{
			public ModuleView createView() {return new TabModuleView();}
			protected Module createModule() {return new SNAEControllerContainerModule();}
		};
	}
	
	protected SwingApplicationBuilder initApplicationBuilder(Module abstractmodule, FrameStartupUI frameWindowInInit) {return null;}

	protected void initTopModule(Module module)
	{
		// The top module gets the SNAE child environment before loadVariant is called with that
		// same environment.
		final DefaultEnvironment env = DefaultEnvironment.getTop().getChild("SNAE");
		module.setEnvironment(env);
		try
		{
			AbstractDataModule.loadVariant((DataModule) module, null, env);
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
	}
}
