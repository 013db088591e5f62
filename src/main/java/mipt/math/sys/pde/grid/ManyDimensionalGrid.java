package mipt.math.sys.pde.grid;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * An ordered set of points in a multi-dimensional space. Each point is a
 * vector; all nodes together are stored as a matrix.
 */
public interface ManyDimensionalGrid extends Grid<Vector, Matrix> {

}
