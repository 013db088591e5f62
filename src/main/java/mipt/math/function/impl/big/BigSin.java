/*
 * Sine that wraps its double result in a BigNumber of the stored precision. Its derivative is a
 * BigCos of the same precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.SinFunction;

/**
 *	Sine function.
 * 
 */
public class BigSin extends SinFunction {
	
	protected int precision;

	public BigSin(int precision) {
		super();
		this.precision = precision;
	}


	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}


	@Override
	protected Function initDerivative() {
		return new BigCos(precision);
	}

}
