/*
 * Float-valued power operator that only overrides result creation so that outputs are FloatNumber.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.impl.PowOperator;

public class FloatPowOperator extends PowOperator {
	
	public FloatPowOperator() {}
	
	
	@Override
	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}
}
