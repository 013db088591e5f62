package mipt.math.sys.num.ae.nonlin;

import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.ae.AESolver;

/**
 * The interface for solvers of nonlinear algebraic equations systems:
 * F(X) = ( F1(X1, ..., Xm), F2(X1, ..., Xm), ..., Fn(X1, ... Xm)) = 0,
 * n <= m;
 * <br> Xi_ - i_-th unknowns. ( i_ = 1, ..., m)
 * <br> Fj_ - j_-th equations. ( j_ = 1, ..., n)
 * <br> X= (X1, X2, ... Xm) - the vector containing values of all unknowns.
 * <br> F(X) = (F1(X), F2(X),... Fn(X)).
 * Base - as an algorithm which will solve the system is generally method of Newton.
 * The matrix function calculating the Jacobi matrix is set by setDerivativeMatrix.
 * @see AESolver
 *
 */
public interface NonlinAESolver extends AESolver
{
   public NonlinAEProblem getNonlinAEProblem();
   public void setNonlinAEProblem(NonlinAEProblem problem);
   public NonlinAEAlgorithm getNonlinAEAlgorithm();
   public void setNonlinAEAlgorithm(NonlinAEAlgorithm algorithm);
/// A matrix function dF/dX needs? (has been sent in the method).
   public boolean shouldSetDerivativeMatrix();
   /**
    * dFdX rows are the functions and columns the unknowns, matching F(X) = 0 above.
    */
   public void setDerivativeMatrix(MultiMatrixFunction dFdX);
/// Base method for finding of solution SNAS.
   public AESolution solve(NonlinAEProblem problem);
}
