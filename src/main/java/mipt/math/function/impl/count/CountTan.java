package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.TanFunction;

/**
 * This class is Function object evaluated in the form of tan(x)
 * Uses counters-ready numbers and/or count calls after completing operation
 */

public class CountTan extends TanFunction{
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
	public CountTan(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountTan() { super(); }
	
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
	 * @return derivative 1 + tg(x)^2
	 */
	@Override
	protected Function initDerivative() {
		// 1 + tan(x)^2 with this very function as the inner part, so each derivative evaluation
		// also counts a tan evaluation; at x = 0 it gives 1.
		return new FunctionsOperator(
				new TrivialFunction( 
						createCountNumbers ? new CountScalarNumber(1.0) : Number.one() ), 
				new ComplexFunction( 
						new CountPow(2, createCountNumbers, countCalls), this ), new PlusOperator() );
	}

}
