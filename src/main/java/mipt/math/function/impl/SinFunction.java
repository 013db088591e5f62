/*
 * Computes sine in double precision through Math.sin and wraps the result like the argument.
 * initDerivative supplies the derivative as a CosFunction.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.Function;

/**
 *	Sine function.
 * 
 */
public class SinFunction  extends AbstractDifferentiableFunction {

	@Override
	public final Number calc(Number value) {
		value = checkArgument(value);
		return createNumber(value, Math.sin(value.doubleValue()));
	}
	
	
	@Override
	protected Function initDerivative() {
		return new CosFunction();
	}

	@Override
	public String toString() {
		return "sin(x)";
	}
	
}
