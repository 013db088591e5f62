/*
 * Applet entry point for the integration lab: it loads the shared computational-math resources,
 * then supplies a main object whose initializer builds the lab's modules.
 */
package mipt.crec.lab.compmath.integr;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

public class IntegrApplet extends AbstractApplet {
	@Override
	protected AppletMain initMain() {
		CompMathInit.resources();
		return new AppletMain() {
			@Override
			protected Initializer initInitializer() {
				return new IntegrTestInitializer();
			}
		};
	}

	@Override
	protected String getID() {
		return "Integr";
	}
}
