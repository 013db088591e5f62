/*
 * Carries the "=" symbol and priority 30 so it can stand among other operators, while calc throws
 * UnsupportedOperationException for every pair of operands.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperator;

/**
 * The "=" operator; it can't be used for computations
 */
public class EqualOperator extends AbstractOperator {

	public final mipt.math.Number calc(mipt.math.Number a, mipt.math.Number b) {
		throw new UnsupportedOperationException("Equal operator is now not supported for computations");
	}

	public int getPriority() {
		return 30;
	}

	@Override
	public String toString() {
		return "=";
	}

}
