/*
 * Forwards each matrix evaluation straight to the function given to setMultiMatrixFunction, so
 * that function must be set before calcMatrix is called.
 */
package mipt.math.sys.num.array;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;

/**
 * Class implements <code>MatrixFunctionMethod</code> interface.
 * Method returns function value, specified by other <code>MultiMatrixFunction</code>.
 */
public class DefaultMatrixFunctionMethod implements MatrixFunctionMethod
{
	protected MultiMatrixFunction A;

	public Matrix calcMatrix(Vector x)
	{
		return A.calcMatrix(x);
	}

	public void setMultiMatrixFunction(MultiMatrixFunction A)
	{
		this.A = A;
	}
	
	public final MultiMatrixFunction getMultiMatrixFunction()
	{
		return A;
	}
	
	/**
	 * Nothing is cached here, so every call recomputes and the value always counts as changed.
	 */
	public int getChangedState()
	{
		return ArrayFunctionMethod.CHANGED_ALWAYS;
	}
}
