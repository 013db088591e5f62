/*
 * Lists the module builders of the Errors lab, one for the params module and one for the solution
 * module, and reports "Errors" as ID for any top module.
 */
package mipt.crec.lab.compmath.errors;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.gui.startup.data.TestApplicationInitializer;

public class ErrorsTestInitializer extends TestApplicationInitializer
{
	protected ModuleBuilder[] initModuleBuilders()
	{
		return new ModuleBuilder[] {
			new ParamsModuleBuilder(),
			new SolutionModuleBuilder()
		};
	}

	protected String getID(Module topModule) { return "Errors"; }
}
