package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.impl.AbsFunction;

/**
 * This class is Function object for absolute value function
 * Uses counters-ready numbers and/or count calls
 */

public class CountAbs extends AbsFunction{
	protected boolean createCountNumbers;
	protected boolean countCalls = true;
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountAbs(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	/**
	 * Calculates tracking method call (the abs value is a copy of the argument, not created by createNumber)
	 */
	@Override
	public Number calc(Number value) { 
		if (countCalls) {
			Counter.functionEvaluated();
		}
		Number result = super.calc(value);
		return createCountNumbers ? new CountScalarNumber(result.doubleValue()) : result;
	}

}
