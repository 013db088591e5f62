/*
 * Launcher that loads CompMath resources when the class loads and finds its initializer by name.
 */
package mipt.crec.lab.compmath.snae;

import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.gui.startup.ReflectionMain;

public class SNAETest extends ReflectionMain
{
	static
	{
		CompMathInit.resources();
		clazz = SNAETest.class;
	}

	protected String getInitializerClassName() {return getClass().getName()  + "Initializer";}
}
