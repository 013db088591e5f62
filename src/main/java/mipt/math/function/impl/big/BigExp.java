/*
 * Exponent whose double result is wrapped in a BigNumber of the stored precision rather than in
 * the argument's type.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.impl.ExpFunction;

/**
 *	Exponent function.
 *
 */
public class BigExp extends ExpFunction {

	protected int precision;
	
	public BigExp(int precision) {
		super();
		this.precision = precision;
	}


	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}

	
}
