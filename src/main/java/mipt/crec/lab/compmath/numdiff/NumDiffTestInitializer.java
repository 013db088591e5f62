/*
 * Describes the application as two child modules under a data-container top module. The parameters
 * builder comes first and the graphs builder second. The top module gets the "NumDiff" environment
 * and loads the "default" data variant into it. If loading fails, a message is printed and startup
 * continues.
 */
package mipt.crec.lab.compmath.numdiff;

import java.io.IOException;

import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.data.DataContainerModuleBuilder;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.startup.ApplicationInitializer;
import mipt.crec.lab.gui.startup.FrameStartupUI;

public class NumDiffTestInitializer extends ApplicationInitializer {
	private final String defaultXMLFile = "default";

	protected ModulesDefinition initModulesDefinition(String datafile) {
		// Index 0 is the parameters builder and index 1 the graphs builder. getModulesCount
		// returns 2 to match this array.
		final ModuleBuilder stubs[] = {
				new NumDiffParamsModuleBuilder(),
				new NumDiffGraphsModuleBuilder() };
		return new ModulesDefinition() {
			public int getModulesCount() {
				return 2;
			}					
			public ModuleBuilder getModuleBuilder(int index) {
				return stubs[index];
			}
		};		
	}
	protected void initTopModule(Module module) {
		// This is the same string as the applet's ID.
		DefaultEnvironment env = DefaultEnvironment.getTop().getChild("NumDiff");
		module.setEnvironment(env);				
		try {
			AbstractDataModule.loadVariant((DataModule) module, defaultXMLFile, env);
		} catch (IOException e) {
			System.out.println("Unable to load data from xml: "+defaultXMLFile);
		}
	}		
	protected ModuleBuilder createTopBuilder() {
		return new DataContainerModuleBuilder(getModulesDefinition());
	}
	protected SwingApplicationBuilder initApplicationBuilder(Module module,
			FrameStartupUI ui) {
		return null;
	}		
}
