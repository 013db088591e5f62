/*
 * Float-valued natural logarithm whose derivative is a float power node.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.LnFunction;

public class FloatLn extends LnFunction {

	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}

	@Override
	protected Function initDerivative() {
		// A power of -1 gives 1/x. For example, at x = 4 the derivative evaluates to 0.25.
		return new FloatPow(-1);
	}
}
