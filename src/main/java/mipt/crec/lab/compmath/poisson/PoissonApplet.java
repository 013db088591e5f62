/*
 * Starts the Poisson simulation as an applet: initMain loads the compmath resources, then returns
 * a main whose initializer is a PoissonInitializer; the applet's ID is "Poisson".
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

/**
 * Implementation of Poisson simulation AbstractApplet.
 *  
 */
public class PoissonApplet extends AbstractApplet
{
	protected AppletMain initMain()
	{
		CompMathInit.resources();
		return new AppletMain() {
			protected Initializer initInitializer()
			{
				return new PoissonInitializer();
			}
		};
	}

	protected String getID()
	{
		return "Poisson";
	}
}
