/*
 * Float product reduction whose running value is reset to the multiplicative identity.
 */
package mipt.math.function.impl.single;

import mipt.math.FloatNumber;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.ProductOperation;

public class FloatProductOperation extends ProductOperation {

	@Override
	protected void clearContext(AbstractOperation.Context context) {
		// Starts from 1 so the first multiplied value passes through unchanged.
		context.currentValue = FloatNumber.oneFloat();
	}
}
