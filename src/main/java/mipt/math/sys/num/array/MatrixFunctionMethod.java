package mipt.math.sys.num.array;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;

/**
 * Interface for java classes, which should implement procedures,
 * that calculate <code>Matrix</code> function value.
 * <p>
 * Here is used <code>calc...</code> constructor, because of the fact,
 * that Y means naming in the same method, but with different parameters.
 */
public interface MatrixFunctionMethod extends ArrayFunctionMethod
{
	/**
	 * Compute the matrix function value in specified point.
	 * <p>
	 * Format of input parameters is not imposed.
	 * Method realization may not need any input parameters. In this point,
	 * solver calls the method to get current function value. Point of the
	 * method call is a point of solver dependant. So it should be set
	 * correctly.
	 * <p>
	 * But also method may need input parameters. In that case Calculator
	 * should have extra method for parameter(s) setting. It uses in
	 * applications, which requires complex matrix functions (interpolation, for example)
	 * and/or matrix function, that require changeable arguments (depends on method),
	 * which is impossible to check from Calculator for correct state.
	 * 
	 * @param x Vector, in which point function value should be computed
	 * @return Matrix function value in specified point
	 */
	public Matrix calcMatrix(Vector x);

	/**
	 * Method used to specify <code>MultiMatrixFunction</code>,
	 * the value of which should be calculate.
	 * 
	 * @param A MatrixFunction, which value is need to calculate.
	 */
	public void setMultiMatrixFunction(MultiMatrixFunction A);

	/**
	 * Returns the function last set. In TrivialMatrixFunctionMethod, setting a function also
	 * resets the changed state, so the next calcMatrix recomputes instead of returning the cached
	 * matrix.
	 */
	public MultiMatrixFunction getMultiMatrixFunction();
}
