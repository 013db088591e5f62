/*
 * initMain registers the shared CompMathInit resources before it builds an AppletMain whose
 * initializer is an SLAEInitializer. getID identifies this applet as "SLAE".
 */
package mipt.crec.lab.compmath.slae;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.AbstractApplet;
import mipt.crec.lab.gui.startup.Initializer;

public class SLAEApplet extends AbstractApplet {

    protected AppletMain initMain() {
        CompMathInit.resources();
        AppletMain main = new AppletMain() {
            protected Initializer initInitializer() {
                return new SLAEInitializer();
            }
        };
        return main;
    }

    protected String getID() {
        return "SLAE";
    }
}
