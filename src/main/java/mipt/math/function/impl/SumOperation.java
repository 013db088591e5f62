/*
 * Adds argument values: clearContext seeds the running context value with zero, and
 * processArgument adds each argument into it in turn.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.AbstractOperation;

/**
 * Sum of function values operation.
 * 
 *
 */
public class SumOperation extends AbstractOperation {

	@Override
	protected void clearContext(Context context) {
		context.currentValue = Number.zero();
	}


	@Override
	protected final void processArgument(Context context, Number argValue,
			int index, int argumentsCount) {
		context.currentValue = context.currentValue.add(argValue);
	}


}
