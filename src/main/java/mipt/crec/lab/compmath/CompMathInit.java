/*
 * Sets the shared Resources root directory to this package's path.
 */
package mipt.crec.lab.compmath;

import mipt.crec.lab.gui.Resources;

public class CompMathInit
{
    public static void resources() 
    {
        Resources.rootDir = "mipt/crec/lab/compmath/";
    }
}
