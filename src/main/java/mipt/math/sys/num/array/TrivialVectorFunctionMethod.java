package mipt.math.sys.num.array;

import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;

/**
 * Trivial realization of <code>VectorFunctionMethod</code> calculates 
 * and return <code>Vector</code> function value once and then returns
 * the cached value. Method
 * parent use <code>setMultiVectorFunction(MultiVectorFunction v)</code>
 * nethod to set <code>MultiVectorFunction</code> which value should be
 * calculated.
 */
public class TrivialVectorFunctionMethod extends DefaultVectorFunctionMethod
{
	protected int changedState = ArrayFunctionMethod.CHANGED_ALWAYS;
	protected Vector V;
	
	public Vector calcVector(Vector x)
	{
		// Only the first call, or the first after a new function is set, computes. Later calls
		// ignore x and return the cached V with CHANGED_EARLIER.
		if (changedState != ArrayFunctionMethod.CHANGED_ALWAYS && V != null)
			changedState = ArrayFunctionMethod.CHANGED_EARLIER;
		else
		{
			changedState = ArrayFunctionMethod.CHANGED_NOW;
			V = this.v.calcVector(x);
		}

		return V;
	}

	public void setMultiVectorFunction(MultiVectorFunction v)
	{
		super.setMultiVectorFunction(v);
		// This class has no clearState, so setting a function is how recomputation is forced here.
		changedState = ArrayFunctionMethod.CHANGED_ALWAYS;
	}

	public final int getChangedState()
	{
		return changedState;
	}
}
