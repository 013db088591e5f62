/*
 * Float-valued arc tangent whose derivative is a composed function tree.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AtanFunction;
import mipt.math.function.impl.PlusOperator;

public class FloatAtan extends AtanFunction {

	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}

	@Override
	protected Function initDerivative() {
		Function one = new TrivialFunction(FloatNumber.oneFloat()); 
		// Encodes (1 + x^2)^(-1): power -1 is applied to the sum of the constant 1 and x squared.
		// For example, at x = 1 it gives 0.5.
		return new ComplexFunction(
				new FloatPow(-1), 
				new FunctionsOperator(
					one, 
					new FloatPow(2), 
					new PlusOperator()
				)
			);
	}
}
