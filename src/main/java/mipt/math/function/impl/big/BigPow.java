/*
 * Power x^power computed in BigNumber arithmetic where possible. For BigNumber arguments an
 * integral exponent goes through exact BigDecimal.pow, while other exponents are computed in
 * double and rewrapped. The prototype field holds the context used for created numbers and
 * derivatives, and each BigNumber argument replaces it.
 */
package mipt.math.function.impl.big;

import java.math.BigDecimal;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PowFunction;

/**
 *	Power function with BigNumber implementation. 
 *  
 */
public class BigPow extends PowFunction {
	
	protected BigNumber prototype;

	public BigPow(double power, int precision) {
		super(power);
		this.prototype = new BigNumber(0., precision);
	}

	public BigPow(double power, BigNumber prototype) {
		super(power);
		this.prototype = prototype;
	}

	@Override
	public Number createNumber(Number sample, double value) {
		// A null prototype, possible through the second constructor, is replaced by a one of
		// precision 16.
		if(prototype == null) {
			prototype = onePrototype();
		}
		return new BigNumber(value, prototype.getContext());
	}


	@Override
	protected Number calcAfterCheck(Number value) {
		// type 2 denotes a BigNumber
		if(value.getType() == 2) {
			BigNumber big = (BigNumber)value.copy();
			// Replacing the prototype means later createNumber calls and derivatives follow the
			// last BigNumber argument's context.
			this.prototype = big;
			// A cast to int drops any fraction, so only whole exponents compare equal; powers
			// beyond the int range also fail the test and take the double path.
			int iValue = ((int)power);
			if(iValue == power) {
				Number r = BigNumber.createNumber(big.getBigDecimal().pow(Math.abs(iValue), big.getContext()),big);
				if(iValue < 0) {
					// Negative exponents invert the positive power: for power -2 and value 3, 3^2
					// = 9 and the result is 1/9.
					r = onePrototype().divide(r);
				}
				return r;
			}
			value = super.calcAfterCheck(value);
			return BigNumber.createNumber(
					new BigDecimal(value.doubleValue(), big.getContext()),
					big);
		}
		return super.calcAfterCheck(value);
	}

	@Override
	protected Function initDerivative() {
		// The derivative of x^1 is the constant one.
		if(power == 1.) {
			return new TrivialFunction(onePrototype());
		}
		Function newFunc;
		// For power 1.5 the derivative is 1.5 * sqrt(x); otherwise it is power * x^(power-1), for
		// example 3x^2 for power 3.
		if(power == 1.5) {
			newFunc = new BigSqrt(prototype.getPrecision());
		} else {
			newFunc = new BigPow(power-1, prototype);
		}
		return new FunctionFactor(newFunc,power);
	}
	
	protected BigNumber onePrototype() {
		// Falls back to precision 16 when no prototype exists yet.
		return (BigNumber) BigNumber.oneBig(
				prototype == null 
					? 16 
							: prototype.getPrecision()
					).getDelegate();
	}
	
}
