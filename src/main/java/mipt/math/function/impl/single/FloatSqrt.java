/*
 * Float-valued square root whose derivative is a scaled negative power.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.impl.SqrtFunction;

public class FloatSqrt extends SqrtFunction {

	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}
	
	@Override
	protected Function initDerivative() {
		// Encodes 0.5 * x^(-0.5). For example, at x = 4 it gives 0.25.
		return new FunctionFactor(new FloatPow(-0.5), 0.5);
	}
}
