package mipt.math.sys.pde.poisson;

import mipt.math.Number;
import mipt.math.array.AbstractVector;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;
import mipt.math.sys.pde.grid.Grid;

/**
 * A vector whose elements are never stored. Each get(index) evaluates the function at the
 * coordinates of grid node index, so the size always follows the current grid. Writes and appends
 * are ignored.
 */
public class InitialEstimate extends AbstractVector
{
	public InitialEstimate()
	{
	}
	
	public InitialEstimate(Grid grid)
	{
		this.setGrid(grid);
	}
	
	public InitialEstimate(MultiFunction function, Grid grid)
	{
		// The grid has to be in place before the function, because setInitalEstimate checks the
		// function against the grid's dimension.
		this(grid);
		this.setInitalEstimate(function);
	}
	
	protected Grid<Vector, Matrix> grid = null;
	
	/**
	 * Rejects null, so size() and get() can rely on a grid once this has been called. The
	 * no-argument constructor leaves the grid null until then.
	 */
	public void setGrid(Grid grid)
	{
		if (grid == null)
			throw new IllegalArgumentException("The not null grid should be set.");
		this.grid = grid;
	}
	
	private MultiFunction function = null;
	
	/**
	 * Public method to set the specified actual function, 
	 * which is used to create an initial estimate. 
	 * @param function The specified mutlifunction
	 */
	public void setInitalEstimate(MultiFunction function)
	{
		// Null is accepted without looking at the grid. getInitialEstimate then throws until a
		// function is set.
		if (function == null)
		{
			this.function = function;
			return;
		}
		// A function with fewer arguments than the grid dimension passes this check. Only more
		// arguments are rejected.
		if (function.getArgumentCount() > grid.getDimension())
			throw new IllegalArgumentException("Function is not applicable for grid of dimension "+grid.getDimension()+".");
		this.function = function;
	}
	
	public MultiFunction getInitialEstimate()
	{
		if (function == null)
			throw new IllegalStateException("The initial estimate wasn't set.");
		return this.function;
	}
	
	/**
	 * The protected operation to create vector of given elements. 
	 * Overridden to create default vector or elements.
	 * @param elements The elements to be included in created vector
	 * @return A vector of given elements
	 */
	protected AbstractVector createVector(Number[] elements)
	{
		return new DefaultVector(elements);
	}
	
	/**
	 * Overridden irrelevant operation. Does nothing, only returns this vector.
	 * @param element The desired element, which is not added to this vector in any way
	 * @return This vector
	 */
	public Vector addElement(Number element)
	{
		return this;
	}
	
	/**
	 * Overridden irrelevant operation. Does nothing, only returns this vector.
	 * @param elements Desired element, which is not added to this vector in any way
	 * @return This vector
	 */
	public Vector addElements(Number[] elements)
	{
		return this;
	}
	
	/**
	 * Overridden relevant operation. The element with desired index is calculated and returned.
	 * The formula is f(pos1, pos2); pos1 and pos2 are the desired node's positions
	 * @param index The index of node (in grid) whose element is desired
	 * @return The element of initial estimate with specified index, calculated with built function and grid
	 */
	public Number get(int index)
	{
		if (index < size() && index >= 0)
		{
			// Recomputes the point and the function value on every call. Nothing is cached.
			Vector point = grid.getPoint(grid.getNode(index));
			return this.getInitialEstimate().calc(point.toArray());
		}
		throw new IllegalArgumentException("Element index may not be more or eqial size of vector, which is "+size()+" or be negative. Index = "+index);
	}
	
	/**
	 * Overridden irrelevant operation. Does nothing.
	 * @param index The index of the set element
	 * @param element The element to be set as i-th
	 */
	public void set(int index, Number element)
	{
	}
	
	/**
	 * Overridden irrelevant operation. Does nothing.
	 * @param newElements The array of desired new set of elements
	 */
	public void setElements(Number[] newElements)
	{
	}
	
	/**
	 * The relevant overridden operation. Returns the count of grid nodes.
	 * @return The size of the grid
	 */
	public int size()
	{
		return grid.size();
	}
}
