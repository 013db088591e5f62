package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.impl.CosFunction;

/**
 * This class is Function instance that numerate call frequency: f(x) = cos(x)
 */

public class CountCos extends CosFunction{
	/**
	 * When true, created numbers are CountScalarNumbers; the no-argument constructor leaves it
	 * false and keeps counting on.
	 */
	protected boolean createCountNumbers;
	protected boolean countCalls = true;
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountCos(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountCos() { super(); }
	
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
	 * @return derivative
	 */
	@Override
	protected Function initDerivative() {
		// -sin(x) built from CountSin with the same flags; its own derivative is CountCos again,
		// so every derivative order keeps counting.
		return new FunctionFactor( new CountSin(createCountNumbers, countCalls), -1.0 );
	}

}
