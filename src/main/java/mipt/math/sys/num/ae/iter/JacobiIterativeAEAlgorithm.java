/*
 * Jacobi variant of the sweep: getX always reads the previous iterate, so each new component uses
 * only old values, never ones computed earlier in the same sweep.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

/**
 * Realizes simple (only X vector calculation) Jacobi */
public class JacobiIterativeAEAlgorithm extends ZeidelIterativeAEAlgorithm {
    protected Number getX(Vector x, Number[] result, int row, int i) {
        return x.get(i);
    }

    
    /**
     * The problem is rejected unless the matrix reports diagonal dominance. The matrix must be an
     * AbstractMatrix or the cast fails.
     */
    public void checkProblem(LinAEProblem problem) {
        AbstractMatrix matrix = (AbstractMatrix) problem.getMatrix();
        if (!matrix.diagDomination())
            throw new IllegalArgumentException("Given matrix is not symmetric one. "
                                                        + "The Jacobi method won't be stable one.");
    }
}
