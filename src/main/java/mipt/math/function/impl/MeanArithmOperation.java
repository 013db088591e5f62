/*
 * Turns the inherited sum into an arithmetic mean by multiplying by 1/argCount; for 2, 4 and 6 the
 * sum 12 becomes 4, and a single argument is returned unchanged.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperation;

public class MeanArithmOperation extends SumOperation {

	@Override
	protected final mipt.math.Number completeOperation(AbstractOperation.Context context, int argCount) {
		mipt.math.Number result = super.completeOperation(context, argCount);
		if (argCount == 1) {
			return result;
		} else {
			return super.completeOperation(context, argCount).mult( 1.0 / argCount );
		}
	}

}
