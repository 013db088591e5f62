/*
 * Computes the square root in double precision and rejects negative arguments with an argument
 * exception.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;

/**
 *	Square root.
 * 
 *
 */
public class SqrtFunction extends AbstractDifferentiableFunction {

	@Override
	public final Number calc(Number value) {
		value = checkArgument(value);
		double a = value.doubleValue();
		// Without this check Math.sqrt would return NaN for negative input.
		if(a < 0) {
			throwArgumentException("Sqrt argument must not be negative");
		}
		return createNumber(value, Math.sqrt(a));
	}

	@Override
	protected Function initDerivative() {
		// Uses the rule sqrt(x)' = 0.5 * x^(-0.5).
		return new FunctionFactor(new PowFunction(-0.5), 0.5);
	}
	
	@Override
	public String toString() {
		return "sqrt(x)";
	}
	
}
