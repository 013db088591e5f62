/*
 * Turns the inherited product into a geometric mean by raising it to 1/argCount with the
 * replaceable pow operator; for 2 and 8 the product 16 gives 16^0.5 = 4.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractOperation;
import mipt.math.function.Operator;

public class MeanGeomOperation extends ProductOperation {
	protected Operator pow = new PowOperator();

	@Override
	protected final mipt.math.Number completeOperation(AbstractOperation.Context context, int argCount) {
		mipt.math.Number result = super.completeOperation(context, argCount);
		if (argCount == 1) {
			return result;
		} else {
			return pow.calc(result, createNumber( 1.0 / argCount ));
		}
	}

	public void setPow(Operator newPow) {
		pow = newPow;
	}
}
