/*
 * Binary power operator that keeps BigNumber precision when the base is a BigNumber. Whole
 * exponents use exact BigDecimal.pow, and other exponents fall back to the double computation of
 * PowOperator and are rewrapped in the base's context.
 */
package mipt.math.function.impl.big;

import java.math.BigDecimal;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.impl.PowOperator;

/**
 *	Power of function.  
 * 
 *
 */
public class BigPowOperator extends PowOperator {
	
	protected int precision;
	
	
	public BigPowOperator(int precision) {
		super();
		this.precision = precision;
	}
	
	@Override
	protected Number calcAfterCheck(Number a, Number b) {
		double bValue = b.doubleValue();
		// type 2 denotes a BigNumber
		if(a.getType() == 2) {
			BigNumber big = (BigNumber) a.copy();
			// A cast to int drops any fraction, so only whole exponents compare equal.
			int iValue = ((int)bValue);
			if(iValue == bValue) {
				Number r = BigNumber.createNumber(big.getBigDecimal().pow(Math.abs(iValue), big.getContext()),big);
				if(iValue < 0) {
					// Negative exponents invert the positive power: for base 2 and exponent -3,
					// 2^3 = 8 and the result is 1/8 at the base's precision.
					r = BigNumber.oneBig(big.getPrecision()).divide(r);
				}
				return r;
			}
			a = super.calcAfterCheck(a, b);
			return BigNumber.createNumber(
					new BigDecimal(a.doubleValue(),big.getContext()),
					big);
		}
		return super.calcAfterCheck(a, b);
	}
	
	@Override
	protected Number createNumber(Number sample, double value) {
		// Used on the inherited paths; the result gets the operator's fixed precision, not the
		// base's.
		return new BigNumber(value, precision);
	}
	
}
