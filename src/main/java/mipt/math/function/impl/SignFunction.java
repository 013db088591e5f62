/*
 * Returns the sign of its argument, taken from signum and wrapped by createNumber as a number
 * modelled on the argument.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractFunction;

/**
 *	Sign of argument.
 * 	
 *  
 */
public class SignFunction extends AbstractFunction {
	
	public Number calc(Number value) {
		value = checkArgument(value);
		Number result = createNumber(value, value.signum());
		return result;
	}

	@Override
	public String toString() {
		return "sign(x)";
	}
}
