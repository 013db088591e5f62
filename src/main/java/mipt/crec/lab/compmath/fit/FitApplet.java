/*
 * Applet entry point for the Fit lab: it loads the shared computational-math resources, then
 * returns an AppletMain whose initializer is FitTestInitializer.
 */
package mipt.crec.lab.compmath.fit;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

public class FitApplet extends AbstractApplet
{
    /** Initializes appletmain */
    protected AppletMain initMain()
    {
        // Resources load before the AppletMain and its initializer are created.
        CompMathInit.resources();
        return new AppletMain()
        {
            protected Initializer initInitializer()
            {
                return new FitTestInitializer();
            }
        };
    }
    @Override
    protected String getID()
    {
        return "Fit";
    }
}
