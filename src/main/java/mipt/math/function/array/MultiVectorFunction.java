/*
 * Vector function whose elements take several arguments, given as a Number array, a Vector or
 * Operation.Arguments, with each evaluation returning a numeric Vector, plus the expected number
 * of arguments.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Operation;

public interface MultiVectorFunction
 extends VectorFunction, MultiArrayFunction
{
	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.Number[])
	 */
	public Vector calcVector(Number[] xs);

	public Vector calcVector(Vector xs);

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.function.Operation.Arguments)
	 */
	public Vector calcVector(Operation.Arguments args);

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#getArgumentCount()
	 */
    public int getArgumentCount();

}
