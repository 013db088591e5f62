package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.pde.grid.OneDimensionalGrid;

/**
 * Base interface for grid functions.
 *
 */
public interface GridFunction {

    /**
     * Returns the value of grid function at i-th mesh point; i should be a valid array index, i.e.
     * i fits in range [0, grid.size() - 1].
     *
     * @param i - the index of value we want to get.
     * @return the value of a gridfunction at i-th mesh point
     */
    public Number getValue(int i);

    /**
     * Returns the grid this gridfunction defined on.
     *
     * @return Grid of current gridfunction.
     */
    public OneDimensionalGrid getGrid();

    /**
     * Returns the vector of values this grid function in all grid points.
     *
     * @return vector of all function values. I.e. v[i] is a value in point with number i.
     * @see #getGrid()
     */
    public Vector getFunctionValues();

}
