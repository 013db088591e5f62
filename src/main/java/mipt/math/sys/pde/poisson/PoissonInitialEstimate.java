package mipt.math.sys.pde.poisson;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;
import mipt.math.sys.pde.grid.Grid;

/**
 * Covers only inner nodes: every node except the first and last along each dimension.
 */
public class PoissonInitialEstimate extends InitialEstimate
{
	public PoissonInitialEstimate()
	{
		super();
	}
	
	public PoissonInitialEstimate(Grid grid)
	{
		super(grid);
	}
	
	public PoissonInitialEstimate(MultiFunction function, Grid grid)
	{
		super(function, grid);
	}
	
	/**
	 * Calculates the element of initial estimate for the i-th "inner" node.
	 * The index of "inner" node is converted into the index of grid node.
	 * @param i The index of "inner" node
	 * @return The element of initial estimate with specified index
	 */
	public Number get(int i)
	{
		if (i < size() && i >= 0)
		{
			// Maps inner index i to a grid node index, with nodes counted along dimension 0 first
			// and n0 = getNodesCount(0). Each inner row skips the whole first row plus one
			// boundary node, and then two more boundary nodes for each completed inner row of
			// n0-2. Example with n0 = 5: i=0 gives 0+5+1+0 = 6, and i=3 gives 3+5+1+2 = 11.
			Vector point = grid.getPoint(grid.getNode(i+grid.getNodesCount(0)+1+2*(i/(grid.getNodesCount(0)-2))));
			return getInitialEstimate().calc(point.toArray());
		}
		throw new IllegalArgumentException("Element index may not be more or eqial size of vector, which is "+size()+" or be negative. Index = "+i);
	}
	
	/**
	 * Returns the size of initial estimate for given scheme.
	 * Size for this class, of course, is equal to the count of "inner" nodes.
	 * Count of "inner" nodes is counted as count of all nodes minus count of boundary nodes
	 */
	public int size()
	{
		// Product of (nodes - 2) over all dimensions. A 5x4 grid gives 3*2 = 6. With exactly two
		// nodes along a dimension the size is 0, so get() rejects every index before it divides by
		// n0-2.
		int size = 1;
		for (int i = 0; i < grid.getDimension(); i++)
			size *= grid.getNodesCount(i)-2;
		return size;
	}
}
