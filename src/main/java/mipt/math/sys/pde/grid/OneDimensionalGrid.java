package mipt.math.sys.pde.grid;

import mipt.math.array.Vector;

/**
 * A grid defined in 1D space: each node is a number.
 */
public interface OneDimensionalGrid extends Grid<mipt.math.Number, Vector> {

}
