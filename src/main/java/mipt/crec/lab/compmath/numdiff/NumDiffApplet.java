/*
 * Starts the numerical-differentiation lab as an applet. It loads the shared resources, then hands
 * startup to NumDiffTestInitializer, the same initializer the standalone NumDiffTest uses.
 */
package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

public class NumDiffApplet extends AbstractApplet {
	protected AppletMain initMain() {
		CompMathInit.resources();
		return new AppletMain() {
			protected Initializer initInitializer() {
				return new NumDiffTestInitializer();
			}
		};
	}	
	/**
	 * This is the same name the initializer uses to pick the environment child.
	 */
	protected String getID() {
		return "NumDiff";
	}
}
