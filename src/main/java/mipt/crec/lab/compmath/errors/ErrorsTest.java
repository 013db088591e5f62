/*
 * Standalone start of the Errors lab: a static block loads resources and sets the class, and the
 * initializer supplies the modules.
 */
package mipt.crec.lab.compmath.errors;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class ErrorsTest extends DefaultMain
{
	static {
		CompMathInit.resources();
		clazz = ErrorsTest.class;
	}

	protected Initializer initInitializer()
	{
		return new ErrorsTestInitializer();
	}
}
