/*
 * Maximum operation whose running value starts at -Double.MAX_VALUE as a BigNumber, below any
 * finite double argument.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.function.impl.MaxOperation;

/**
 * Maximum of function values.
 * 
 *
 */
public class BigMaxOperation extends MaxOperation {
	
	protected int precision;

	public BigMaxOperation(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	protected void clearContext(Context context) {
		context.currentValue = new BigNumber(- Double.MAX_VALUE, precision);
	}

}
