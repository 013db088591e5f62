/*
 * Square root that wraps its double result in a BigNumber of the stored precision. Its derivative
 * is 0.5 * x^(-0.5), built from BigPow of the same precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.impl.SqrtFunction;

/**
 *	Square root.
 * 
 *
 */
public class BigSqrt extends SqrtFunction {
	
	protected int precision;

	/**
	 * @param precision
	 */
	public BigSqrt(int precision) {
		super();
		this.precision = precision;
	}


	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}


	@Override
	protected Function initDerivative() {
		return new FunctionFactor(new BigPow(-.5,precision), .5);
	}

}
