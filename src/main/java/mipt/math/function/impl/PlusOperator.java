/*
 * Adds a and b; as a unary operator with a null a it returns b itself, unchanged. Its priority of
 * 20 matches minus.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperator;

public class PlusOperator extends AbstractOperator {

	public final mipt.math.Number calc(mipt.math.Number a, mipt.math.Number b) {
		b = checkArgument(b);
		return (a == null) ? b : mipt.math.Number.add(a, b);
	}

	public int getPriority() {
		return 20;
	}

    @Override
    public String toString() {
        return "+";
    }

}
