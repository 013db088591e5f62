/*
 * Product operation whose running value starts as a BigNumber one of the stored precision.
 */
package mipt.math.function.impl.big;

import mipt.math.BigNumber;
import mipt.math.function.impl.ProductOperation;

/**
 * Product of function values operation.
 * 
 *
 */
public class BigProductOperation extends ProductOperation {
	
	protected int precision;

	public BigProductOperation(int precision) {
		super();
		this.precision = precision;
	}

	@Override
	protected void clearContext(Context context) {
		context.currentValue = BigNumber.oneBig(precision);
	}

}
