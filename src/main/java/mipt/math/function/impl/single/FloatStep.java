/*
 * Package-visible float step function that only makes its results FloatNumber.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.impl.StepFunction;

class FloatStep extends StepFunction {

	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}
}
