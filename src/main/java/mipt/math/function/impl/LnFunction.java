/*
 * Computes the natural logarithm with Math.log after checkPositiveArgument; its derivative is 1/x,
 * built as PowFunction(-1).
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.Function;

public class LnFunction extends AbstractDifferentiableFunction {

	public final mipt.math.Number calc(mipt.math.Number value) {
		value = checkPositiveArgument(value);
		return createNumber(value, Math.log(value.doubleValue()));
	}

	protected Function initDerivative() {
		return new PowFunction(-1.0);
	}

    @Override
    public String toString() {
        return "ln(x)";
    }

}
