package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.LnFunction;

/**
 * This class is Function object evaluated in the form of ln(x)
 * Uses counters-ready numbers and/or count calls after completing operation
 */

public class CountLn extends LnFunction{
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
	public CountLn(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountLn() { super(); }
	
	/**
	 * Create number tracking method call
	 */
	@Override
	public Number createNumber(Number sample, double value) { 
		// Each result number made here adds one to the function count.
		if (countCalls) {
			Counter.functionEvaluated();
		}
		return createCountNumbers ? new CountScalarNumber(value) : super.createNumber(sample, value);
	}
	
	/**
	 * @return x^-1
	 */
	@Override	
	protected Function initDerivative() {
		// x^-1 with the same flags, so the derivative is counted like this function; at x = 4 it
		// gives 0.25.
		return new CountPow(-1d, createCountNumbers, countCalls);
	}

}
