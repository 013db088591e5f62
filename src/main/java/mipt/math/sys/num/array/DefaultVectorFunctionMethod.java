/*
 * Forwards each vector evaluation to the function given to setMultiVectorFunction, which must be
 * set before calcVector is called.
 */
package mipt.math.sys.num.array;

import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;

/**
 * Class implements <code>VectorFunctionMethod</code> interface.
 * Method returns function value, specified by other <code>MultiVectorFunction</code>.
 */
public class DefaultVectorFunctionMethod implements VectorFunctionMethod
{
	protected MultiVectorFunction v;

	public Vector calcVector(Vector x)
	{
		return v.calcVector(x);
	}

	public void setMultiVectorFunction(MultiVectorFunction v)
	{
		this.v = v;
	}
	
	public final MultiVectorFunction getMultiVectorFunction()
	{
		return v;
	}
	
	/**
	 * Nothing is cached here, so the value always counts as changed.
	 */
	public int getChangedState()
	{
		return CHANGED_ALWAYS;
	}
}
