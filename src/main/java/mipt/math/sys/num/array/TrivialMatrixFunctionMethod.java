/*
 * Caches the matrix from the first evaluation and returns it on later calls whatever x is, until
 * clearState or a new function resets it.
 */
package mipt.math.sys.num.array;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;

public class TrivialMatrixFunctionMethod extends DefaultMatrixFunctionMethod
{
	protected int changedState = ArrayFunctionMethod.CHANGED_ALWAYS;
	protected Matrix M;
	
	public Matrix calcMatrix(Vector x)
	{
		// After a reset, the first call sees CHANGED_ALWAYS, computes M and sets CHANGED_NOW; the
		// next call returns the same M as CHANGED_EARLIER.
		if (changedState != ArrayFunctionMethod.CHANGED_ALWAYS && M != null)
			changedState = ArrayFunctionMethod.CHANGED_EARLIER;
		else
		{
			changedState = ArrayFunctionMethod.CHANGED_NOW;
			M = A.calcMatrix(x);
		}

		return M;
	}

	public void setMultiMatrixFunction(MultiMatrixFunction A)
	{
		super.setMultiMatrixFunction(A);
		clearState();
	}
	
	public void clearState()
	{
		changedState = ArrayFunctionMethod.CHANGED_ALWAYS;
	}

	public final int getChangedState()
	{
		return changedState;
	}
}
