package mipt.math.function.impl.count;

import mipt.math.CountScalarNumber;
import mipt.math.Number;
import mipt.math.function.AbstractOperation;
import mipt.math.function.impl.MaxOperation;

/**
 * Furnish class MaxOperation with possibility to
 * create number counters and track method call
 */

public class CountMaxOperation extends MaxOperation{
	/**
	 * When true, createNumber makes CountScalarNumbers; false by default.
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
	public CountMaxOperation(boolean createCountNumbers, boolean countCalls) {
		super();
		this.createCountNumbers = createCountNumbers;
		this.countCalls = countCalls;
	}
	
	public CountMaxOperation() { super(); }
	
	@Override
	protected Number completeOperation (AbstractOperation.Context context, int size) { 
		// Counts once per completed operation whatever the operand count, and as an operation, not
		// a function.
		if (countCalls) {
			Counter.operationEvaluated();
		}
		return super.completeOperation (context, size);
	}
	
	@Override
	protected Number createNumber (double value) {
		// Only the number type changes; this adds no count.
		return createCountNumbers ? new CountScalarNumber(value) : super.createNumber(value);
	}
}
