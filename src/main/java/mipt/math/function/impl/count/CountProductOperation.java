package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.ProductOperation;

/**
 * Furnish class ProductOperation with possibility to
 * create number counters and track method call
 */

public class CountProductOperation extends ProductOperation{
	/**
	 * When true, the starting product is a CountScalarNumber; false by default.
	 */
	protected boolean createCountNumbers;
	/**
	 * Starts true, so the no-argument constructor still counts operations.
	 */
	protected boolean countCalls = true;
	
	/**
	 * Arguments: 
	 * 1) create CountScalarNumbers or default
	 * 2) count call
	 * @param createCountNumbers
	 * @param countCalls
	 */
	public CountProductOperation(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountProductOperation() { super(); }
	
	@Override
	protected void clearContext(AbstractOperation.Context context) {
		// Starts the product at 1, the identity for multiplication, as a count number when enabled
		// so the factors multiply onto it.
		context.currentValue = createCountNumbers ? new CountScalarNumber(1.0) : Number.one();
	}
	
	@Override
	protected Number completeOperation (AbstractOperation.Context context, int size) { 
		// Counts once per completed operation, whatever the number of factors.
		if (countCalls) {
			Counter.operationEvaluated();
		}
		return super.completeOperation (context, size);
	}
}
