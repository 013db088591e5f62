/*
 * Evaluates the binary power a^b on Number values. calc validates both operands, then
 * calcAfterCheck tries the exact special exponents in calcSpecific and otherwise falls back to
 * Math.pow in calcDefault. Every result is built through the overridable createNumber, so a
 * subclass can change the number type without touching the arithmetic.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractOperator;

/**
 * Power or root operator.
 *
 */
public class PowOperator extends AbstractOperator {

	public Number calc(Number a, Number b) {
		b = checkArgument(b);
		// A null left operand would mean unary use, which this operator rejects.
		if(a == null) {
			throwArgumentException("Power operator can't be used as unary");
		}
		return calcAfterCheck(a,b);
	}

	protected Number calcAfterCheck(Number a, Number b) {
		double bValue = b.doubleValue();
		Number result = calcSpecific(a, bValue);
		// A null result means no special exponent matched.
		if(result != null) {
			return result;
		}
		return calcDefault(a, bValue);
	}

	protected Number calcSpecific(Number a,
			double bValue) {
		if(bValue == 2) {
			double aValue = a.doubleValue();
			return createNumber(a, aValue*aValue);
		}
		if (bValue == .5)
		 {
			return createNumber(a, Math.sqrt(a.doubleValue()));
		}
		// .5 * 2 / 3 evaluates to the double 1.0/3, so only that exact exponent takes the
		// cube-root path; Math.cbrt also accepts negative bases.
		if (bValue == .5 * 2 / 3)
		{
			return createNumber(a, Math.cbrt(a.doubleValue()));
		}
		return null;
	}

	protected Number calcDefault(Number a, double bValue) {
		return createNumber(a, Math.pow(a.doubleValue(),bValue));
	}

	protected Number createNumber(Number sample, double value) {
		return Number.createNumber(sample, value);
	}


	@Override
	public String toString() {
		return "^";
	}

	@Override
	public int getPriority() {
		return 40;
	}

}
