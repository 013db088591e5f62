/*
 * Starts the Errors lab as an applet: it loads the shared resources, then supplies a main whose
 * initializer builds the params and solution modules.
 */
package mipt.crec.lab.compmath.errors;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

public class ErrorsApplet extends AbstractApplet
{
	protected AppletMain initMain()
	{
		CompMathInit.resources();
		return new AppletMain() {
			protected Initializer initInitializer() { return new ErrorsTestInitializer(); }
		};
	}

	protected String getID() { return "Errors"; }
}
