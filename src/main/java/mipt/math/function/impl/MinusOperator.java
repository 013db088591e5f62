/*
 * Subtracts b from a, or negates b when a is null for unary use. Its priority of 20 places it
 * below multiplication and division.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperator;

public class MinusOperator extends AbstractOperator {

	public final mipt.math.Number calc(mipt.math.Number a, mipt.math.Number b) {
		b = checkArgument(b);
		return (a == null) ? b.minus() : mipt.math.Number.minus(a, b);
	}

	public int getPriority() {
		return 20;
	}

    @Override
    public String toString() {
        return "-";
    }

}
