package mipt.math.sys.pde.grid;

import java.util.NoSuchElementException;

import mipt.math.sys.pde.Boundary;

/**
 * Grid is a finite orderer set of points (nodes). The nodes can be distributed
 * in space regularly or irregularly. Connectivity relationship is not defined
 * on the grid (measure for it also is absent).
 * 
 * @param <K>
 *            the type of single node in a storage instance;
 * @param <M>
 *            the type of nodes storage.
 */
public interface Grid<K, M> extends Iterable<K> {

	/**
	 * 
	 * @return total number of nodes in the grid;
	 */
	public int size();

	/**
	 * 
	 * @param dimension
	 *            index of a dimension (in [0;getDimension()-1])
	 * @return number of nodes belonging to a line in the given dimension.
	 */
	public int getNodesCount(int dimension);

	/**
	 * Takes one index per dimension, in the same order as the dimensions are numbered.
	 */
	public K getPoint(int... nodeIndex);

	/**
	 * Number of indices a node has; getNodesCount accepts dimensions from 0 to this value minus
	 * one.
	 */
	public int getDimension();

	/**
	 * 
	 * @return multi-dimensional index of the node.
	 */
	public int[] getNode(int absoluteNodeIndex);

	public M getNodes();

	/**
	 * Implementations may ignore boundaries they cannot use, leaving the grid unchanged.
	 */
	public void setBoundary(Boundary boundary);

	/**
	 * 
	 * @return index of a node containing <tt>value</tt> in the current grid.
	 * @param value
	 *            a value of a node;
	 * @throws NoSuchElementException
	 *             if the grid doesn't contain given <tt>value</tt>.
	 */
	public int indexOf(K value) throws NoSuchElementException;

}
