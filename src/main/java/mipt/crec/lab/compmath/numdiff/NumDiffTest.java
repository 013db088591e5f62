/*
 * Standalone entry point. Its static block loads the shared resources and sets the inherited clazz
 * field before startup uses them.
 */
package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class NumDiffTest extends DefaultMain
{	
	static {
		CompMathInit.resources();
		clazz = NumDiffTest.class;
	}
	protected Initializer initInitializer() {
		return new NumDiffTestInitializer();
	}
}
