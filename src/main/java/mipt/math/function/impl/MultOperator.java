/*
 * Multiplies a by b. Unlike plus, minus and divide it has no unary form, so a null left operand
 * goes to throwArgumentException. Its priority is 30.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperator;

public class MultOperator extends AbstractOperator {

	public mipt.math.Number calc(mipt.math.Number a, mipt.math.Number b) {
		b = checkArgument(b);
		if (a == null) {
			throwArgumentException("Multiplication operator can't be used as unary");
		}	
		return mipt.math.Number.mult(a, b);
	}

	public int getPriority() {
		return 30;
	}

    @Override
    public String toString() {
        return "*";
    }

}
