package mipt.math.sys.num.ae;

import mipt.math.array.Matrix;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.SolveException;

/**
 * Interface for algebraic systems of linear equations solvers.
 */

public interface LinAESolver extends AESolver
{
	LinAEProblem getLinAEProblem();
	/**
	 * Implementations may cache the problem's matrix and right part, so swapping those inside the
	 * problem later needs another call here.
	 */
	void setLinAEProblem(LinAEProblem problem);


	/**
	 * Method for AESolver activating (after all properties had been set).
	 * @param problem Algebraic system of linear equations.
	 * @return Solution of AES
	 * @throws SolveException Inherited from methods, which are put into action
	 */
	AESolution solve(LinAEProblem problem) throws SolveException;

	
	/**
	 * Method for inverse matrix calculating
	 * @param A Matrix we need an inverse matrix to
	 * @param E Matrix A transforms
	 * @return Inverse matrix
	 * @throws SolveException Inherited from methods, which are put into action
	 */
	Matrix inverseMatrix(Matrix A, Matrix E) throws SolveException;
}
