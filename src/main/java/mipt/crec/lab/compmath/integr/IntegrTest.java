/*
 * Desktop entry point for the integration lab; its static block loads shared resources and sets
 * clazz to this class at class initialization.
 */
package mipt.crec.lab.compmath.integr;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class IntegrTest extends DefaultMain {
	static {
		CompMathInit.resources();
		clazz = IntegrTest.class;
	}
	@Override
	protected Initializer initInitializer() {
		return new IntegrTestInitializer();
	}
}
