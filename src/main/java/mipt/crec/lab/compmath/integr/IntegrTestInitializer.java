/*
 * Initializer that assembles the integration lab from two module builders, parameters first and
 * solution second, and reports the ID Integr whatever top module is passed.
 */
package mipt.crec.lab.compmath.integr;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.gui.startup.data.TestApplicationInitializer;

public class IntegrTestInitializer
extends TestApplicationInitializer {

	protected ModuleBuilder[] initModuleBuilders() {
		ModuleBuilder[] builders = {new ParamsModuleBuilder(),  new SolutionModuleBuilder()};
		return builders;
	}

	@Override
	protected String getID(Module topModule) {
		return "Integr";
	}
}
