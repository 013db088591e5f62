/*
 * Tracks a running maximum that starts from -Double.MAX_VALUE. An argument replaces it only when
 * strictly larger, so among equal values the first one is kept.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperation;

public class MaxOperation extends AbstractOperation {

	@Override
	protected void clearContext(AbstractOperation.Context context) {
		context.currentValue = createNumber( - Double.MAX_VALUE );
	}

	@Override
	protected final void processArgument(AbstractOperation.Context context, mipt.math.Number argValue, int argIndex, int argCount) {
		if ( context.currentValue.compareTo(argValue) < 0 ) {
			context.currentValue = argValue;
		}
	}

}
