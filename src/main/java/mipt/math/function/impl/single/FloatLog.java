/*
 * Float-valued logarithm with an optional radix, delegating to the parent class for the base.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.LogFunction;

public class FloatLog extends LogFunction {
	
	public FloatLog() {
		super();
	}
	
	public FloatLog(double radix) {
		super(radix);
	}

	public Number createNumber(Number sample, double value) {
		return new FloatNumber(value);
	}

	@Override
	protected Function initLnFunction() {
		// Supplies the float natural logarithm that the parent logarithm is built on, so results
		// stay FloatNumber throughout.
		return new FloatLn();
	}
}
