/*
 * Divides a by b; with a null left operand it acts as a unary operator and returns the reciprocal
 * of b. Its priority of 30 matches multiplication and ranks above plus and minus.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperator;

public class DivideOperator extends AbstractOperator {

	public final mipt.math.Number calc(mipt.math.Number a, mipt.math.Number b) {
		b = checkArgument(b);
		return (a == null) ? b.inverse() : mipt.math.Number.divide(a, b);
	}

	public int getPriority() {
		return 30;
	}

    @Override
    public String toString() {
        return "/";
    }

}
