/*
 * Computes the tangent in double precision through Math.tan, rejecting arguments at pi/2 + k*pi.
 * Its derivative is assembled from existing functions as 1 plus the square of this tangent.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

/**
 *	Tangent function.
 * 
 */
public class TanFunction  extends AbstractDifferentiableFunction {
	private static double pi2 = Math.PI / 2 ;

	@Override
	public final Number calc(Number value) {
		value = checkArgument(value);
		double a = value.doubleValue();
		// The remainder is zero only when the argument is an exact double multiple: a = Math.PI/2
		// gives a - pi2 = 0 and is rejected, while a nearby value passes.
		if(Math.IEEEremainder(a - pi2, Math.PI) == 0) {
			throwArgumentException("Tan argument must not be pi/2 + k*pi");
		}
		return createNumber(value, Math.tan(a));
	}
	
	
	@Override
	protected Function initDerivative() {
		// Matches the identity tan' = 1 + tan^2, combining PowFunction(2) with this instance.
		return new FunctionsOperator(
				new TrivialFunction(Number.one()),
				new ComplexFunction(new PowFunction(2), this),
				new PlusOperator());
	}
	
	
	@Override
	public String toString() {
		return "tan(x)";
	}
	
}
