/*
 * A solver for the linear problem whose setters do nothing and whose query methods report that no
 * initial estimate and no inexact solution are used. solve only wraps the right-hand side as a
 * one-column matrix and transposes that matrix in place.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.ColumnMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.MutableMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;

public class SVDecompositionAESolver extends AbstractLinAESolver implements RectangleSystemSolver
{
    public Matrix inverseMatrix(Matrix A, Matrix E) throws SolveException
    {
        return null;
    }

    public void setInitialEstimate(Vector x0)
    {
        // nothing to do here
    }

    public boolean shouldSetInitialEstimate()
    {
        return false;
    }

    public void setAlgorithm(Algorithm alg)
    {
        // nothing to do here
    }

    public void setCreateInexactSolution(boolean createInexactSolution)
    {
        // nothing to do here
    }

    public boolean shouldCreateInexactSolution()
    {
        return false;
    }

    public void solve() throws SolveException
    {
        // формирование столбца правой части
        Vector[] mas = new Vector[1];
        mas[0] = getLinAEProblem().getRightPart();

        // The cast needs ColumnMatrix to be a MutableMatrix; otherwise a ClassCastException is
        // thrown.
        Matrix B = new ColumnMatrix(mas);
        ((MutableMatrix)B).transposeMatrix();
    }
}
