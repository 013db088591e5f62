/*
 * Standalone entry point for the Fit lab: a static block loads shared resources and sets clazz,
 * and FitTestInitializer builds the modules.
 */
package mipt.crec.lab.compmath.fit;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class FitTest extends DefaultMain
{

	static
	{
		CompMathInit.resources();
		
		clazz = FitTest.class;
	}
	
	/**
	 * Creates the initializer of the Fit modules
	 */
	protected Initializer initInitializer()
	{
		Initializer initializer = new FitTestInitializer();
		return initializer;
	}

}
