/*
 * Computes arctangent of any argument through Math.atan on its double value, and wraps the result
 * with createNumber.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

public class AtanFunction extends AbstractDifferentiableFunction {

	public final mipt.math.Number calc(mipt.math.Number value) {
		value = checkArgument(value);
		return createNumber(value, Math.atan(value.doubleValue()));
	}

	/**
	 * The derivative is 1/(1 + x^2): PowFunction(-1) applied to the sum of the constant 1 and x^2.
	 */
	protected Function initDerivative() {
		return new ComplexFunction(new PowFunction(-1.0), new FunctionsOperator(new TrivialFunction(mipt.math.Number.one()), new PowFunction(2.0), new PlusOperator()));
	}

    @Override
    public String toString() {
        return "atan(x)";
    }

}
