/*
 * Float-valued arc sine whose derivative is assembled from power, constant and minus nodes.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AsinFunction;
import mipt.math.function.impl.MinusOperator;

public class FloatAsin extends AsinFunction {

	@Override
	public Number createNumber(Number sample, double value) {		
		return new FloatNumber(value);
	}

	@Override
	protected Function initDerivative() {
		Function one = new TrivialFunction(FloatNumber.oneFloat()); 
		// Encodes (1 - x^2)^(-1/2). This is the same tree as the arc cosine derivative, but
		// without the -1 factor.
		return new ComplexFunction(
			new FloatPow(-0.5), 
			new FunctionsOperator(
				one, 
				new FloatPow(2), 
				new MinusOperator()
			)
		);
	}
}
