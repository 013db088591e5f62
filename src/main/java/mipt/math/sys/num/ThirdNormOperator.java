/*
 * Gives the vector norm as the largest element modulus, and the matrix norm as the largest
 * FirstNormOperator norm among the rows.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class ThirdNormOperator implements NormOperator {
    public Number calcNorm(Vector v) {
        final int n = v.size();
        // An empty vector gives 0. For example, moduli 2, 9, 4 give 9.
        double norma = n == 0 ? 0 : v.get(0).modulusValue();
        for (int i = 1; i < n; i++) {
            double d = v.get(i).modulusValue();
            if (d > norma)
                norma = d;
        }
        return Number.createScalar(norma);
    }

    public Number calcNorm(Matrix A) {
        FirstNormOperator operator = new FirstNormOperator();
        final int n = A.getRowCount();
        // A matrix with no rows gives zero, and a new FirstNormOperator is made on each call.
        Number norma = n == 0 ? Number.zero() : operator.calcNorm(A.getRow(0));

        Number d;
        for (int i = 1; i < n; i++) {
            d = operator.calcNorm(A.getRow(i));
            if (d.compareTo(norma) > 0) norma = d;
        }
        return norma;
    }
}
