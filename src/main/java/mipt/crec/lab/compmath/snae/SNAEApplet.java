/*
 * Applet entry point that loads CompMath resources before building its main object, whose
 * initializer is an SNAETestInitializer; the application ID is SNAE.
 */
package mipt.crec.lab.compmath.snae;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

/** Example applet.
 */

public class SNAEApplet extends AbstractApplet
{
	protected AbstractApplet.AppletMain initMain()
	{
		CompMathInit.resources();
		return new AbstractApplet.AppletMain()
		{
			protected Initializer initInitializer() {return new SNAETestInitializer();}
		};
	}
	
	/** @return application ID. 
	 */
	
	protected String getID() {return "SNAE";}
}
