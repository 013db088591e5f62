/*
 * Implements LinAlgebra over the decomposition cache inherited from AbstractLinAlgebra: det and
 * inverseMatrix both go through getLUP, so repeated calls on the same Matrix object reuse one LUP
 * decomposition until matrixChanged clears it. Each getter passes its cache slot and the name of a
 * public no-argument create method that getDecomposition invokes by reflection, so renaming a
 * creator breaks that lookup.
 */
package mipt.math.array.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;

public class
    StandardLinAlgebra
    extends AbstractLinAlgebra
{

    @Override
    public final Number
        det(Matrix matrix)
    {
        return getLUP(matrix).det();
    }

    @Override
    public final Number[][]
        inverseMatrix(Matrix matrix)
    {
        return getLUP(matrix).inverse();
    }

    @Override
    public final Number[]
        getEigenvalues(Matrix matrix,int whatValues)
    {
        return getEigen(matrix).getEigenvalues(whatValues);
    }

    public final LUDecomposition
        getLU(Matrix matrix)
    {
        try {
            return (LUDecomposition)getDecomposition(
                matrix, LU,"createLU"
            );
        } catch(Exception e) {
            // Reflection failures, including a creator that cannot be found, are rethrown
            // unchecked with the cause wrapped.
            throw new RuntimeException(e);
        }
    }

    public final LUPDecomposition
        getLUP(Matrix matrix)
    {
        try {
            return (LUPDecomposition)getDecomposition(
                matrix, LUP,"createLUP"
            );
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final EigenDecomposition
        getEigen(Matrix matrix)
    {
        try {
            return (EigenDecomposition)getDecomposition(
                matrix, EIGEN,"createEigen"
            );
        } catch(Exception e) {
            // Unlike getLU and getLUP, a failure here returns null instead of throwing.
            return null;
        }
    }

    /**
     * Subclasses may override these to supply other decompositions, provided the returned object
     * can be cast to the type the matching getter expects.
     */
    public LUDecomposition createLU() {
        return new LUDecomposition();
    }
    public LUPDecomposition createLUP() {
        return new LUPDecomposition();
    }
    public EigenDecomposition createEigen() {
        return new EigenDecomposition();
    }

}
