/*
 * Norm operator whose vector norm is built from the element moduli through Number.add. Its matrix
 * norm is the largest such vector norm among the columns.
 */
package mipt.math.sys.num;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class FirstNormOperator implements NormOperator {
    public Number calcNorm(Vector v) {
        final int n = v.size();
        // An empty vector yields 0; otherwise the first element's modulus seeds the accumulator.
        double d = n == 0 ? 0 : v.get(0).modulusValue();
        Number norma = Number.createScalar(d);

        for (int i = 1; i < n; i++) {
            double modulus = v.get(i).modulusValue();
            norma.add(modulus);
        }
        return norma;
    }

    public Number calcNorm(Matrix A) {
        final int n = A.getColumnCount();
        // A matrix with no columns yields zero. For example, column norms 3, 7, 5 give 7, and
        // because the comparison is strict the first of equal maxima is kept.
        Number norma = n == 0 ? Number.zero() : calcNorm(A.getColumn(0));

        Number d;
        for (int i = 1; i < n; i++) {
            d = calcNorm(A.getColumn(i));
            if (d.compareTo(norma) > 0) norma = d;
        }
        return norma;
    }
}
