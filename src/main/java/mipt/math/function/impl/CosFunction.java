/*
 * Computes cosine through Math.cos on the double value of the checked argument.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;

public class CosFunction extends AbstractDifferentiableFunction {

	public final mipt.math.Number calc(mipt.math.Number value) {
		value = checkArgument(value);
		return createNumber(value, Math.cos(value.doubleValue()));
	}

	/**
	 * Since d/dx cos x = -sin x, the derivative is sine scaled by the factor -1.
	 */
	protected Function initDerivative() {
		return new FunctionFactor(new SinFunction(), -1.0);
	}

    @Override
    public String toString() {
        return "cos(x)";
    }

}
