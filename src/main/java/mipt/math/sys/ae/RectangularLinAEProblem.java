package mipt.math.sys.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;

/**
 * Задается тем, что матрица не обязательно должна быть квадратной,
 * а все остальное работает как в {@linkplain LinAEProblem}. 
 */
public class RectangularLinAEProblem extends LinAEProblem {
    public RectangularLinAEProblem() {
        super();
    }

    public RectangularLinAEProblem(Matrix A) {
        super();
        setMatrix(A);
    }

    public RectangularLinAEProblem(Matrix A, Vector b) {
        super();
        setMatrix(A);
        setRightPart(b);
    }

    
    /**
     * Skips the squareness check; only the row count must match the right part, when one is set.
     */
    public void setMatrix(Matrix A) {
        if (b != null) {
            checkSize(A, b);
        }
        this.A = A;
    }
    
}
