/*
 * Float-valued tangent whose derivative is written in terms of the tangent itself.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.TanFunction;

public class FloatTan extends TanFunction {

	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}

	@Override
	protected Function initDerivative() {
		// Encodes 1 + tan^2(x) by squaring this same instance inside the tree instead of creating
		// a new tangent. For example, at x = 0 it gives 1.
		return new FunctionsOperator(
			new TrivialFunction(FloatNumber.oneFloat()),  
			new ComplexFunction(
				new FloatPow(2), 
				this
			), 
			new PlusOperator()
		);
	}
}
