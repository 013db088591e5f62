/*
 * Step pulse with the inherited width and shift rules, whose 0 or 1 result is wrapped in a
 * BigNumber of the stored precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.impl.StepFunction;

/**
 * Step.
 * 
 *
 */
class BigStep extends StepFunction {
	
	protected int precision;
	
	public BigStep(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	public Number createNumber(Number sample, double value) {
		return new BigNumber(value, precision);
	}
}
