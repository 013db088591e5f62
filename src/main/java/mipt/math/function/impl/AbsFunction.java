/*
 * Returns the absolute value of its argument: a copy when the sign is zero or positive, and the
 * negation from minus() otherwise.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractFunction;

public class AbsFunction extends AbstractFunction {

	public mipt.math.Number calc(mipt.math.Number value) {
		value = checkArgument(value);
		if (value.signum() >= 0) {
			return value.copy();
		} else {
			return value.minus();
		}
	}

    @Override
    public String toString() {
        return "abs(x)";
    }

}
