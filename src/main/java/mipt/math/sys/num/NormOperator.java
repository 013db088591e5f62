/*
 * Computes a norm, as a Number, of either a vector or a matrix.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public interface NormOperator extends Method {
    public Number calcNorm(Vector v);

    public Number calcNorm(Matrix A);
}
