/*
 * Holds a one-dimensional grid whose nodes are an arbitrary vector of numbers, given to a
 * constructor or to setNodes. Every query (size, getPoint, indexOf and iteration) reads that
 * vector through getNodes, so each of them throws IllegalStateException until nodes have been set.
 * The multi-dimensional index of node i is simply [i].
 */
package mipt.math.sys.pde.grid;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.sys.pde.Boundary;

public class SimpleGrid1D implements OneDimensionalGrid {

    /**
     * Walks the nodes by position from 0. Each hasNext asks the outer grid for size() and each
     * next calls getPoint, so it always reads the vector the grid holds at that moment.
     */
    protected class NodesIterator implements Iterator<mipt.math.Number> {

        private int counter = 0;

        public boolean hasNext() {
            if (counter < size())
                return true;
            return false;
        }

        public mipt.math.Number next() {
            return getPoint(counter++);
        }

        /**
         * Removal is refused; nodes change only by replacing the whole vector through setNodes.
         */
        public void remove() {
            throw new UnsupportedOperationException(
                    "The grid is unmutable.");
        }
    }

    private Vector nodes = null;

    public SimpleGrid1D() {
    }

    public SimpleGrid1D(Vector nodes) {
        setNodes(nodes);
    }

    public SimpleGrid1D(mipt.math.Number[] nodes) {
        setNodes(new DefaultVector(nodes));
    }

    /**
     * 
     * @return 1;
     */
    public int getDimension() {
        return 1;
    }

    /**
     * 
     * @return <code>[absoluteNodeIndex]</code>;
     */
    public int[] getNode(int absoluteNodeIndex) {
        return new int[] {absoluteNodeIndex};
    }

    /**
     * 
     * @throws IllegalStateException
     *             if the grid was not defined.
     */
    public Vector getNodes() {
        if (nodes == null)
            throw new IllegalStateException("The grid wasn't defined.");

        return nodes;
    }

    /**
     * Null is accepted and puts the grid back into the undefined state that getNodes reports.
     */
    public void setNodes(Vector nodes) {
        this.nodes = nodes;
    }

    /**
     * 
     * @return number of space points.
     */
    public int size() {
        return getNodes().size();
    }

    /**
     * 
     * @return <code>size()</code>;
     */
    public int getNodesCount(int dimension) {
        return size();
    }

    /**
     * Only the first index is read; any further indices are ignored because the grid has a single
     * axis.
     */
    public mipt.math.Number getPoint(int... nodeIndex) {
        int index = nodeIndex[0];
        return getNodes().get(index);
    }

    public int indexOf(mipt.math.Number value) throws NoSuchElementException {
        // Searches the element array with equals and returns the first match, so when values
        // repeat the lowest position is reported.
        int index = Arrays.asList(getNodes().getElements()).indexOf(value);
        if (index < 0)
            throw new NoSuchElementException("The grid doesn't contain given node.");

        return index;
    }

    public Iterator<mipt.math.Number> iterator() {
        return new NodesIterator();
    }

    /**
     * This method has no effect.
     */
    public void setBoundary(Boundary boundary) {
    }
}
