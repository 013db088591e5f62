/*
 * Solves the linear problem by QR decomposition through the Jama library. The problem matrix and
 * the right-hand side are converted to Jama matrices, and QRDecomposition.solve gives the
 * least-squares solution. Its single column becomes the stored solution. As a direct method it
 * ignores initial estimates, the algorithm choice and inexact-solution settings.
 */
package mipt.math.sys.num.ae;

import Jama.QRDecomposition;

import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.array.impl.JamaLinAlgebra;
import mipt.math.sys.ae.DefaultAESolution;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;

public class QRDecompositionAESolver extends AbstractLinAESolver implements RectangleSystemSolver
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
        // первичные установки
        Matrix A = getLinAEProblem().getMatrix();
        Jama.Matrix jamaA = JamaLinAlgebra.convertToJamaMatrix(A);

        // оформление матрицы в виде QR-разложения
        QRDecomposition qrA = new QRDecomposition(jamaA);

        // формирование столбца правой части и перенос его в Jama
        Matrix B = getLinAEProblem().getRightPart().asColumn();
        // Jama's QR solve needs B to have as many rows as A and needs A to have full rank,
        // otherwise it throws; A.get(0, 0) is also read, so A must be non-empty.
        Jama.Matrix jamaB = JamaLinAlgebra.convertToJamaMatrix(B);

        // собственно решение
        solution = new DefaultAESolution(new DefaultVector(JamaLinAlgebra.convertToMatrixColumn(
            0, qrA.solve(jamaB), A.get(0, 0))));
    }
}
