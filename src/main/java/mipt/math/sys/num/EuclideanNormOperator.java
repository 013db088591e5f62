/*
 * Matrix norm taken as the square root of the sum of each column's squareValue result. Vector
 * norms are inherited from SecondNormOperator.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;

public class EuclideanNormOperator extends SecondNormOperator {
    public Number calcNorm(Matrix A) {
        double norma = 0;
        for (int i = 0; i < A.getColumnCount(); i++) {
            norma += A.getColumn(i).squareValue();
        }
        return Number.createScalar(Math.pow(norma, 0.5));
    }
}
