package mipt.math.sys.num.array;

import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;

/**
 * Interface for java classes, which should realize procedures,
 * that calculate the <code>Vector</code> function value. 
 * <p>
 * Here is used <code>calc...</code> constructor, because of the fact,
 * that Y means naming in the same method, but with different parameters.
 */
public interface VectorFunctionMethod extends ArrayFunctionMethod
{
	/**
	 * Compute the vector function value in specified point.
	 * <p>
	 * Format of input parameters is not imposed.
	 * Method realization may not need any input parameters. In this point,
	 * solver calls the method to get current function value. Point of the
	 * method call is a point of solver dependant. So it should be set
	 * correctly.
	 * <p>
	 * But also method may need input parameters. In that case Calculator
	 * should have extra method for parameter(s) setting. It uses in
	 * applications, which requires complex vector functions (interpolation, for example)
	 * and/or vector function, that require changeable arguments (depends on method),
	 * which is impossible to check from Calculator for correct state.
	 * 
	 * @param x Vector, in which point function value should be computed.
	 * @return Vector function value in specified point.
	 */
	public Vector calcVector(Vector x);

	/**
	 * Method used to specify <code>MultiVectorFunction</code>,
	 * the value of which should be calculate.
	 * 
	 * @param v Vector function, which value is need to calculate.
	 */
	public void setMultiVectorFunction(MultiVectorFunction v);

	/**
	 * Returns the function last set. In TrivialVectorFunctionMethod, setting one resets the
	 * changed state, so the next calcVector computes again rather than returning the cached
	 * vector.
	 */
	public MultiVectorFunction getMultiVectorFunction();
}
