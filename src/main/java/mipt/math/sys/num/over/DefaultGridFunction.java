/*
 * Holds the values of a function at the nodes of a one-dimensional grid, with one value per node
 * of the global grid. An optional internal grid restricts the function to a subset of nodes. Any
 * index or argument given through the internal grid is mapped to the global grid by looking up the
 * same node value there. The grid must be set before the values, because value assignment checks
 * the count against the global grid, as both constructors do.
 */
package mipt.math.sys.num.over;

import java.util.Iterator;
import java.util.NoSuchElementException;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.grid.OneDimensionalGrid;
import mipt.math.sys.pde.grid.SimpleGrid1D;

/**
 * Uses one-dimensional grid.
 *
 */
public class DefaultGridFunction implements Function, GridFunction, Iterable<Number> {

    /**
     * Walks the nodes of whichever grid getGrid returns, so with an internal grid set it yields
     * only the values on the restricted nodes, in internal order.
     */
    protected class NodesIterator implements Iterator<Number> {

        protected int counter = 0;

        public boolean hasNext() {
            if (counter < getGrid().size()) return true;
            else return false;
        }

        public Number next() {
            int index = counter;
            // Without an internal grid the counter already is a global index; otherwise it is
            // translated by node value.
            if (getInternalGrid() != null) {
                index = convertIndex(counter);
            }
            counter++;
            return getGlobalValue(index);
        }

        public void remove() {
            throw new UnsupportedOperationException("Grid function is unmutable.");
        }
    }

    /**
     * If internal grid is not null then this grid function is defined on the internal grid,
     * being a restriction of the global grid.
     */
    private OneDimensionalGrid internalGrid = null;

    private Vector functionValues = null;
    private OneDimensionalGrid grid = null;

    public DefaultGridFunction(Vector x, Vector f) {
        setNodes(x);
        setFunctionValues(f);
    }

    public DefaultGridFunction(Grid grid, Vector f) {
        setGrid(grid);
        setFunctionValues(f);
    }

    public Vector getFunctionValues() {
        if (functionValues == null)
            throw new IllegalStateException("Function values at grid was not set.");

        return functionValues;
    }

    public void setFunctionValues(Vector functionValues) {
        // Calls getGlobalGrid, so this throws IllegalStateException if no grid has been set yet.
        if (functionValues.size() != getGlobalGrid().size()) {
            throw new IllegalArgumentException("Wrong number of functional values.");
        }
        this.functionValues = functionValues;
    }

    public void setNodes(Vector nodes) {
        setGrid(createDefaultGrid(nodes));
    }

    public Number calc(Number x) {
        try {
            int i = getGrid().indexOf(x);
            // The index from indexOf counts positions in the internal grid, so it must be
            // converted before reading the global values vector.
            if (getInternalGrid() != null) i = convertIndex(i);
            // The value is copied here, while getValue hands back the stored element without
            // calling copy.
            return getGlobalValue(i).copy();
        } catch (NoSuchElementException e) {
            throw new IllegalArgumentException("The value of given argument is out of grid. But grid function is deternined only in nodes of grid. Use interponation.");
        }
    }

    public Number getValue(int index) {
        if (getInternalGrid() != null) index = convertIndex(index);
        return getFunctionValues().get(index);
    }

    /**
     * Converts internal (this) index to global (index of universal grid).
     */
    protected final int convertIndex(int index) {
        // For example, with global nodes 0, 0.5, 1, 1.5 and internal nodes 0.5, 1.5, internal
        // index 1 gives node 1.5 and global index 3.
        Number realNode = getInternalGrid().getNodes().get(index);
        return getGlobalGrid().indexOf(realNode);
    }

    public Number getGlobalValue(int index) {
        return getFunctionValues().get(index);
    }

    public OneDimensionalGrid getGrid() {
        getGlobalGrid(); // exception if not set global grid

        // Once an internal grid is set, it takes over from the global grid for size, nodes,
        // iteration and argument lookup.
        OneDimensionalGrid grid = (getInternalGrid() == null) ? (getGlobalGrid()) : getInternalGrid();

        return grid;
    }

    public OneDimensionalGrid getGlobalGrid() {
        if (grid == null)
            throw new IllegalStateException("The definitional grid wasn't set.");

        return grid;
    }

    public void setGrid(Grid grid) {
        // The size check applies only to replacing a grid after values exist; before that, any
        // size is accepted.
        if ((functionValues != null) && (grid.size() != functionValues.size()))
            throw new IllegalArgumentException("Wrong number of grid points.");

        if (grid instanceof OneDimensionalGrid) {
            this.grid = (OneDimensionalGrid) grid;
        } else
            throw new IllegalArgumentException("DefaultGridFunction works for one-dimensional grid.");
    }

    protected OneDimensionalGrid createDefaultGrid(Vector nodes) {
        return new SimpleGrid1D(nodes);
    }


    /* 
      * Returns the size of the grid.
      */
    public int size() {
        int size = getGrid().size();
        // An empty grid is reported as uninitialized rather than returned as size zero.
        if (size == 0)
            throw new IllegalStateException("DefaultGridFunction is not initialized.");

        return size;
    }

    public final Vector getNodes() {
        return getGrid().getNodes();
    }

    public Iterator<Number> iterator() {
        return new NodesIterator();
    }

    public final OneDimensionalGrid getInternalGrid() {
        return internalGrid;
    }

    /**
     * Nodes are not checked against the global grid here; a mismatch surfaces only when
     * convertIndex looks them up.
     */
    public final void setInternalGrid(OneDimensionalGrid internalGrid) {
        this.internalGrid = internalGrid;
    }

}
