package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.TrivialFunction;
import mipt.math.function.impl.PowFunction;

/**
 * This class is Function object for x^a power goal function
 * evaluation in the form of pow(x, a)
 * Uses counters-ready numbers and/or count calls
 */

public class CountPow extends PowFunction{
	/**
	 * When true, created numbers are CountScalarNumbers; false by default.
	 */
	protected boolean createCountNumbers;
	protected boolean countCalls = true;
	
	public CountPow() { super(); }
	
	/**
	 * Keeps the default flags: plain numbers, calls counted.
	 */
	public CountPow(double power) { super(power); }
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountPow(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountPow(double power, boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
		// The power is set after super(), because this constructor calls the no-argument super
		// constructor.
		this.setPower(power);
	}
	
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
	
	@Override	
	protected Function initDerivative() {
		// For x^1 the derivative is the constant 1, a count number when enabled.
		if (power == 1d) {
			return new TrivialFunction( createCountNumbers ? new CountScalarNumber(1.0) : Number.one() );
		}
		Function newFunc;
		// For x^1.5 the derivative uses CountSqrt instead of x^0.5. 1.5 and 1 are exact in binary,
		// so == matches them.
		if(power == 1.5) {
			newFunc = new CountSqrt(createCountNumbers, countCalls);
		} else { 
			// The general rule, power * x^(power - 1) with the same flags; for power 3 this is 3 *
			// x^2.
			newFunc = new CountPow(power - 1, createCountNumbers, countCalls);
		}
		return new FunctionFactor( newFunc, power );
	}

}
