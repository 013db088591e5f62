/*
 * Float minimum reduction that only redefines how its running value is reset.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.MinOperation;

public class FloatMinOperation extends MinOperation {

	@Override
	protected void clearContext(AbstractOperation.Context context) {
		// The running minimum is reset to the largest finite float rather than to zero, so
		// all-positive inputs still produce their true minimum.
		context.currentValue = new FloatNumber(Float.MAX_VALUE);
	}
}
