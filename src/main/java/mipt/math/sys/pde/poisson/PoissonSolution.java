/*
 * Implements PDESolution with getters that return null and a setSolution that discards the vector
 * it receives.
 */
package mipt.math.sys.pde.poisson;

import mipt.math.array.Array;
import mipt.math.array.Vector;
import mipt.math.sys.pde.PDESolution;

public class PoissonSolution implements PDESolution
{
	public Array getArray()
	{
		return null;
	}
	
	public Vector getSolution()
	{
		return null;
	}
	
	public void setSolution(Vector points)
	{
	}
}
