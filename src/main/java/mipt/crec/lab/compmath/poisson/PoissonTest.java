/*
 * Debug entry point: the static block loads the compmath resources and sets clazz when the class
 * loads, and the initializer is a PoissonInitializer.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

/**
 * Main for Poisson simulation debugging.
 *  
 */
public class PoissonTest extends DefaultMain
{
	static
	{
		CompMathInit.resources();
		clazz = PoissonTest.class;
	}
	
	protected Initializer initInitializer()
	{
		return new PoissonInitializer();
	}
}
