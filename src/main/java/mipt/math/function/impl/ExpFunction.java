/*
 * Computes e^x via Math.exp. Because the exponential is its own derivative, getDerivative returns
 * this same instance and no separate derivative object is built.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractFunction;
import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;

public class ExpFunction extends AbstractFunction implements DifferentiableFunction {

	public mipt.math.Number calc(mipt.math.Number x) {
		x = checkArgument(x);
		return createNumber(x, Math.exp(x.doubleValue()));
	}

	public Function getDerivative() {
		return this;
	}

    @Override
    public String toString() {
        return "exp(x)";
    }

}
