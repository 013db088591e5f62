/*
 * Provides a logarithm whose inner ln is a CountLn, so ln evaluations are counted and return
 * CountScalarNumber values as the two flags select.
 */
package mipt.math.function.impl.count;

import mipt.math.function.Function;
import mipt.math.function.impl.LogFunction;

public class CountLog extends LogFunction {
	protected boolean createCountNumbers;
	protected boolean countCalls = true;
	
	/**
	 * The no-arg and radix-only constructors keep the field defaults: plain numbers, calls
	 * counted.
	 */
	public CountLog() { super(); }
	public CountLog(double radix) { super(radix); }
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountLog(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountLog(double radix, boolean createCountArgs, boolean countCalls) {
		super();
		this.createCountNumbers = createCountArgs;
		this.countCalls = countCalls;
		this.setRadix(radix);
	}
	
	/**
	 * @return ln(x), used for log_a(x) = ln(x)/ln(a)
	 */
	@Override	
	protected Function initLnFunction() {
		// The flags are handed on here; this class has no createNumber override, so this CountLn
		// is where they take effect.
		return new CountLn(createCountNumbers, countCalls);
	}
	
}
