/*
 * Natural logarithm that wraps results in BigNumber of the stored precision. Its derivative is
 * x^(-1), expressed as BigPow(-1) of the same precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.LnFunction;

/**
 *	Natural logarithm.
 *
 */
public class BigLn extends LnFunction {

	protected int precision;
	
	public BigLn(int precision) {
		super(); 
		this.precision = precision;
	}


	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}


	@Override
	protected Function initDerivative() {
		return new BigPow(-1,precision);
	}

	
}
