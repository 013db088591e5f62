/*
 * Float sum reduction whose running value is reset to the additive identity.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.SumOperation;

public class FloatSumOperation extends SumOperation {

	@Override
	protected void clearContext(AbstractOperation.Context context) {
		// Starts from zero so adding the first value yields that value.
		context.currentValue = FloatNumber.zeroFloat();
	}
}
