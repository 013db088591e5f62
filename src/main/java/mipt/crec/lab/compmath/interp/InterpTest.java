/*
 * Desktop entry point for the interpolation lab; its static block loads the shared resources and
 * sets the inherited clazz when the class loads, before any instance runs.
 */
package mipt.crec.lab.compmath.interp;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class InterpTest extends DefaultMain
{
	static
	{
			CompMathInit.resources();
			clazz = InterpTest.class;
	}

	protected Initializer initInitializer() 
	{
		return new InterpTestInitializer();
	}
}
