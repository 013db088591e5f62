/*
 * Cosine that wraps its double result in a BigNumber of the stored precision. Its derivative is -1
 * times a BigSin of the same precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.impl.CosFunction;

/**
 *	Cosine function.
 * 
 */
public class BigCos extends CosFunction {
	
	protected int precision;

	public BigCos(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}

	@Override
	protected Function initDerivative() {
		return new FunctionFactor(new BigSin(precision), -1);
	}

}
