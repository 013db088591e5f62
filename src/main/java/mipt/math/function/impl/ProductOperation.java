/*
 * Multiplies argument values together: clearContext seeds the running context value with one, and
 * processArgument multiplies each argument into it in turn.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractOperation;

/**
 * Product of function values operation.
 * 
 *
 */
public class ProductOperation extends AbstractOperation {
	
	@Override
	protected void clearContext(Context context) {
		context.currentValue = Number.one();
	}


	@Override
	protected final void processArgument(Context context,
			Number argValue, int index, int argumentsCount) {
		context.currentValue = context.currentValue.mult(argValue);
	}

}
