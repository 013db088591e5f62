/*
 * Heaviside step: calc returns 1 for arguments at or above zero, so theta(0) is 1, and 0 for
 * negative ones.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractFunction;

/**
 *	Step function.
 *  
 */
public class ThetaFunction extends AbstractFunction {
	
	public Number calc(Number value) {
		value = checkArgument(value);
		return createNumber(value,  (value.compareTo(0.)>=0) ?  1. : 0. );
	}

	@Override
	public String toString() {
		return "theta(x)";
	}

}
