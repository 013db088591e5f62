/*
 * Sum operation whose running value starts as a BigNumber zero of the stored precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.function.impl.SumOperation;

/**
 * Sum of function values operation.
 * 
 *
 */
public class BigSumOperation extends SumOperation {
	
	protected int precision;

	public BigSumOperation(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	protected void clearContext(Context context) {
		context.currentValue = BigNumber.zeroBig(precision);
	}

}
