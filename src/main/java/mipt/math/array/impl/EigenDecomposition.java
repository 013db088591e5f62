package mipt.math.array.impl;

import mipt.math.Number;

/**
 * Implementation of eigenvalues-computation.<br>
 * !!!WARNING!!! not implemented yet!
 */
public class EigenDecomposition
    implements Decomposition
{
    /**
     * Does nothing, so creating and caching it succeeds; only getEigenvalues fails.
     */
    public void decompose(Number[][] A) {
    }

    /**
     * Getting eigenvalues
     * @param whatValues (see {@link mipt.math.array.impl.LinAlgebra#EIGEN_ALL})
     * @return the eigenvalues.
     */
    public Number[] getEigenvalues(int whatValues) {
        throw new UnsupportedOperationException("EigenDecomposition is not implemented yet");
    }
}
