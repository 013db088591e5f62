package mipt.math.array.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;

/**
 * Linear algebra functions.
 */
public interface
    LinAlgebra
{

    //
    // Root functions
    //
    public Number det(Matrix matrix);
    public Number[][] inverseMatrix(Matrix matrix);
    /**
     * whatValues takes EIGEN_ALL, EIGEN_REAL or EIGEN_COMPLEX, declared below.
     */
    public Number[] getEigenvalues(Matrix matrix,int whatValues);

    /**
     * For getting all eigenvalues.
     * @see #getEigenvalues(Matrix,int)
     */
    public static final int EIGEN_ALL      =0;
    /**
     * For getting real eigenvalues.
     * @see #getEigenvalues(Matrix,int)
     */
    public static final int EIGEN_REAL     =1;
    /**
     * For getting complex eigenvalues.
     * @see #getEigenvalues(Matrix,int)
     */
    public static final int EIGEN_COMPLEX  =2;
}
