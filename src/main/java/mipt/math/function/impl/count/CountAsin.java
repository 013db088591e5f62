package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.AsinFunction;
import mipt.math.function.impl.MinusOperator;

/**
 * This class is Function object evaluated in the form of asin(x)
 * Uses counters-ready numbers and/or count calls after completing operation
 */

public class CountAsin extends AsinFunction{
	/**
	 * When true, every number this function creates is a CountScalarNumber; the no-argument
	 * constructor leaves it false.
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
	public CountAsin(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountAsin() { super(); }
	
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
	 * @return derivative 1/sqrt(1 - x^2)
	 */
	@Override
	protected Function initDerivative() {
		// The constant 1 is a count number when enabled, matching the other numbers in the
		// derivative.
		Function one = new TrivialFunction( 
				createCountNumbers ? new CountScalarNumber(1.0) : Number.one() );
		// (1 - x^2)^-0.5 with the same flags, so the derivative counts as this function does; at x
		// = 0.6: 0.64^-0.5 = 1.25.
		return new ComplexFunction(
				new CountPow(-0.5, createCountNumbers, countCalls), 
				new FunctionsOperator(one, 
						new CountPow(2, createCountNumbers, countCalls), new MinusOperator() ) );
	}

}
