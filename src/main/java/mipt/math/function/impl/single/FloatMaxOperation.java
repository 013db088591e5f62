/*
 * Float maximum reduction that only redefines how its running value is reset.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.MaxOperation;

public class FloatMaxOperation extends MaxOperation {

	@Override
	protected void clearContext(AbstractOperation.Context context) {
		// The running maximum is reset to the most negative finite float rather than to zero, so
		// all-negative inputs still produce their true maximum.
		context.currentValue = new FloatNumber(-Float.MAX_VALUE);
	}
}
