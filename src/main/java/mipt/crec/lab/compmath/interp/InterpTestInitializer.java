/*
 * Supplies the interpolation lab's two module builders, parameters first and then solution, and
 * reports "Interp" as the ID whatever top module is passed.
 */
package mipt.crec.lab.compmath.interp;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.gui.startup.data.TestApplicationInitializer;

public class InterpTestInitializer extends TestApplicationInitializer
{
	protected ModuleBuilder[] initModuleBuilders()
	{
		return new ModuleBuilder[]{
			new ParamsModuleBuilder(),
			new SolutionModuleBuilder(),			
		};
	}
	
	protected String getID(Module topModule)
	{
		return "Interp";
	}
}
