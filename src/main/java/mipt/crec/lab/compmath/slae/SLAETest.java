/*
 * Entry point that loads shared resources, registers this class and hands setup to
 * SLAEInitializer.
 */
package mipt.crec.lab.compmath.slae;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;

public class SLAETest extends DefaultMain {
    static {
        CompMathInit.resources();

        clazz = SLAETest.class;
    }

    protected Initializer initInitializer() {
        return new SLAEInitializer();
    }
}
