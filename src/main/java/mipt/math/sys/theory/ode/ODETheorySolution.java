/*
 * Gives a solution by argument as a vector, one number, or per-component functions.
 */
package mipt.math.sys.theory.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;

public interface ODETheorySolution
{
    Vector getPoint(Number arg);

    Number getPointComponent(Number arg);

    Function getComponentFunction(int component);
}
