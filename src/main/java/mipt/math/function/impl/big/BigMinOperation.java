/*
 * Minimum operation whose running value starts at Double.MAX_VALUE as a BigNumber, above any
 * finite double argument.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.function.impl.MinOperation;

/**
 * Minimum of function values.
 * 
 *
 */
public class BigMinOperation extends MinOperation {
	
	protected int precision;

	public BigMinOperation(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	protected void clearContext(Context context) {
		context.currentValue = new BigNumber(Double.MAX_VALUE, precision);
	}

}
