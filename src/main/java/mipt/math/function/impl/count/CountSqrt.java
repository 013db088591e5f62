package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.impl.SqrtFunction;

/**
 * This class is Function object evaluated in the form of sqrt(x)
 * Uses counters-ready numbers and/or count calls after completing operation
 */

public class CountSqrt extends SqrtFunction{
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
	public CountSqrt(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountSqrt() { super(); }
	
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
	 * @return derivative 1/(2*sqrt(x)). Attention! X == 0 may exist in domain...
	 */
	@Override
	protected Function initDerivative() {
		// 0.5 * x^-0.5 with the same flags, so the derivative is counted; at x = 4: 4^-0.5 = 0.5,
		// result 0.25.
		return new FunctionFactor( new CountPow(-0.5, createCountNumbers, countCalls), 0.5 );
	}

}
