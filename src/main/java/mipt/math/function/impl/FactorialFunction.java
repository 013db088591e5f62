/*
 * Computes n! recursively as n times (n-1)!, stopping at 0, which gives 1, and at 1. Negative
 * arguments are rejected. Non-integer ones go to getIntValue, which throws here unless a subclass
 * overrides it. The flag realRepresentation only chooses the text form.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractFunction;

public class FactorialFunction extends AbstractFunction {
	protected boolean realRepresentation = false;

	public mipt.math.Number calc(mipt.math.Number x) {
		if (x.signum() < 0) {
			throw new IllegalArgumentException("Argument of factorial function couldn't be less than zero.");
		}
		mipt.math.Number localNumber = x;
		if (!isInteger(x)) {
			localNumber = createNumber(x, getIntValue(x));
		}
		if (localNumber.signum() == 0) return createNumber(x, 1.0);
		if (localNumber.equals(mipt.math.Number.one())) return localNumber.copy();
		// The argument is copied before add(-1.0) so that localNumber keeps its value for the
		// multiplication; for 3 this gives 3*(2*1) = 6, with a recursion depth equal to the
		// argument.
		return mipt.math.Number.mult(localNumber, calc(localNumber.copy().add(-1.0)));
	}
	
	private boolean isInteger(mipt.math.Number value) {
		double doubleValue = value.doubleValue();
		// The cast drops the fraction, so 2.5 becomes 2, which differs from 2.5; only whole values
		// pass.
		long intValue = (long) doubleValue;
		if (intValue != doubleValue) return false;
		return true;
	}

	protected long getIntValue(mipt.math.Number value) {
		throw new IllegalArgumentException("Factorial function should have integer argument. Argument: " + value);
	}

	@Override
	public String toString() {
		if (realRepresentation) {
			return "x!";
		} else {
			return "factorial(x)";
		}
	}
	
	public void setRealRepresentation(boolean isRealRepresentation) {
		this.realRepresentation = isRealRepresentation;
	}
}
