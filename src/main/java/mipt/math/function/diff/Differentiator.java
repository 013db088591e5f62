/*
 * Declares numeric differentiation of a one-argument function at x, or partially along argument xn
 * of a multi-argument one, from a step dx and values val.
 */
package mipt.math.function.diff;

import mipt.math.function.Function;
import mipt.math.function.MultiFunction;

public interface Differentiator {

	public mipt.math.Number calcDerivative(Function f, mipt.math.Number dx, mipt.math.Number x, mipt.math.Number val[]);

	public mipt.math.Number calcPartialDerivative(MultiFunction f, mipt.math.Number x[], int xn, mipt.math.Number dx, mipt.math.Number val[]);

	public double[] getXIndices();

	public int getOrder();
}
