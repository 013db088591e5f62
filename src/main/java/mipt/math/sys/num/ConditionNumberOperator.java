/*
 * Computes a condition number as the norm of the matrix times the norm of its inverse, both taken
 * with the given operator.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;

public class ConditionNumberOperator implements Method {
    public Number calcConditionNumber(Matrix matrix, NormOperator operator) {
        Number a = operator.calcNorm(matrix);
        // The inverse is taken of a clone of the matrix.
        Number b = operator.calcNorm(matrix.cloneMatrix().inverseMatrix());
        return a.mult(b);
    }
}
