/*
 * Computes the arccosine of a number, rejecting arguments outside [-1, 1], and builds its
 * derivative from function objects as -1 times (1 - x^2) to the power -0.5.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

/**
 *	Arccosine function.
 */
public class AcosFunction extends AbstractDifferentiableFunction {

	public mipt.math.Number calc(mipt.math.Number value) {
		value = checkArgument(value);
		double a = value.doubleValue();
		// The range is checked first, so an argument such as 1.5 throws instead of reaching
		// Math.acos, which would return NaN.
		if (a < -1.0 || a > 1.0) {
			throwArgumentException("Acos argument must be >= -1 and =< 1");
		}
		return createNumber(value, Math.acos(a));
	}

	/**
	 * @return -1/sqrt(1 - x^2)
	 */
	protected Function initDerivative() {
		// The derivative is (1 - x^2) raised to -0.5, then multiplied by the factor -1.
		return new FunctionFactor(new ComplexFunction(new PowFunction(-0.5), new FunctionsOperator(new TrivialFunction(mipt.math.Number.one()), new PowFunction(2.0), new MinusOperator())), -1.0);
	}

    @Override
    public String toString() {
        return "acos(x)";
    }

}
