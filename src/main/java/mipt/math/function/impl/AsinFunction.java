/*
 * Computes arcsine through Math.asin on the double value, and rejects arguments below -1 or above
 * 1 through throwArgumentException before the call.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

public class AsinFunction extends AbstractDifferentiableFunction {

	public final mipt.math.Number calc(mipt.math.Number value) {
		value = checkArgument(value);
		double a = value.doubleValue();
		if (a < -1.0 || a > 1.0) {
			throwArgumentException("Asin argument must be >= -1 and =< 1");
		}
		return createNumber(value, Math.asin(a));
	}

	/**
	 * Builds the derivative 1/sqrt(1 - x^2) as PowFunction(-0.5) composed with the difference of
	 * the constant 1 and x^2.
	 */
	protected Function initDerivative() {
		return new ComplexFunction(new PowFunction(-0.5), new FunctionsOperator(new TrivialFunction(mipt.math.Number.one()), new PowFunction(2.0), new MinusOperator()));
	}

    @Override
    public String toString() {
        return "asin(x)";
    }

}
