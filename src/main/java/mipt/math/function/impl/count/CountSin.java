package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.SinFunction;

/**
 * This class is Function instance that numerate call frequency: f(x) = sin(x)
 * Counters numbers are used
 */

public class CountSin extends SinFunction{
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
	public CountSin(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountSin() { super(); }
	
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
	 * @return cos
	 */
	@Override
	protected Function initDerivative() {
		// Same flags pass on, and CountCos gives -CountSin back, so every derivative order keeps
		// counting.
		return new CountCos(createCountNumbers, countCalls);
	}

}
