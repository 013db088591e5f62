/*
 * Browser applet entry for the interpolation lab: it loads the shared computational-math
 * resources, then starts a main whose initializer builds the interpolation modules, under the ID
 * "Interp".
 */
package mipt.crec.lab.compmath.interp;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;
import mipt.crec.lab.io.URLIO;

public class InterpApplet extends AbstractApplet
{
	protected AbstractApplet.AppletMain initMain()
	{
		CompMathInit.resources();	
		return new AbstractApplet.AppletMain()
		{
			protected Initializer initInitializer()
			{
				return new InterpTestInitializer();
			}
		};
	}

	protected String getID()
	{
		return "Interp";
	}

	protected void initRestrictedEnvironment()
	{
		super.initRestrictedEnvironment();
		new URLIO();
	}
}
