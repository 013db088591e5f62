package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.impl.PowOperator;

/**
 * This operator is Function object for x^y power goal function
 * in the form of pow(x, y)
 * Uses counters-ready numbers and/or count calls
 */

public class CountPowOperator extends PowOperator{
	/**
	 * When true, created numbers are CountScalarNumbers; false by default.
	 */
	protected boolean createCountNumbers;
	/**
	 * Starts true, so the no-argument constructor still counts each evaluation.
	 */
	protected boolean countCalls = true;
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountPowOperator(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountPowOperator() { super(); }
	
	/**
	 * Create number tracking method call
	 */
	@Override
	public Number createNumber(Number sample, double value) { 
		// Counted as a function evaluation, not as an operation.
		if (countCalls) {
			Counter.functionEvaluated();
		}
		return createCountNumbers ? new CountScalarNumber(value) : super.createNumber(sample, value);
	}
}
