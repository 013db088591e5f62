/*
 * Logarithm that passes its precision to a BigLn supplied through initLnFunction. The two-argument
 * constructor also sets the radix.
 */
package mipt.math.function.impl.big;

import mipt.math.function.Function;
import mipt.math.function.impl.LogFunction;

/**
 *	Logarithm.
 *
 */
public class BigLog extends LogFunction {
	
	protected int precision;
	
	public BigLog(int precision) {
		super(); 
		this.precision = precision;
	}
	
	public BigLog(double power,int precision) {
		super();
		this.precision = precision;
		setRadix(power);
	}


	@Override
	protected Function initLnFunction() {
		return new BigLn(precision);
	}

	
}
