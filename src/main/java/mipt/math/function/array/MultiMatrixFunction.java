/*
 * Matrix function whose elements take several arguments, given as a Number array, a Vector or
 * Operation.Arguments, with each form producing a numeric Matrix, plus the number of arguments the
 * matrix expects.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Operation;

public interface MultiMatrixFunction
 extends MatrixFunction, MultiArrayFunction
{
	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.Number[])
	 */
	public Matrix calcMatrix(Number[] xs);

	public Matrix calcMatrix(Vector xs);

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#calcArray(mipt.math.function.Operation.Arguments)
	 */
	public Matrix calcMatrix(Operation.Arguments args);

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#getArgumentCount()
	 */
	public int getArgumentCount();

}
