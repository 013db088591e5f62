/*
 * Float-valued power x^power whose derivative is built recursively as another power node, scaled
 * by the exponent.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PowFunction;

public class FloatPow extends PowFunction {
		
	public FloatPow() {
		super();
	}
	
	public FloatPow(double power) {
		super(power);
	}
	
	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}
	
	@Override
	protected Function initDerivative() {
		// An exponent of 1 differentiates to the constant 1 directly, with no factor node.
		if (power == 1) {
			return new TrivialFunction(FloatNumber.oneFloat());
		} else {
			Function newFunc;
			// For power 1.5 the derivative node is a square root instead of a power 0.5, giving
			// 1.5 * sqrt(x). Any other exponent p gives p * x^(p-1); for example, p = -1 becomes
			// -1 * x^(-2).
			if (power == 1.5) {
				newFunc = new FloatSqrt();
			} else {
				newFunc = new FloatPow(power - 1);
			}
			return new FunctionFactor(newFunc, power);
		}
	}
}
