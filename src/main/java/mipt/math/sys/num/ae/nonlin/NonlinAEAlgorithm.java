package mipt.math.sys.num.ae.nonlin;

import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.array.VectorFunctionMethod;

/**
 * The Algorithm of solution of system of nonlinear algebraic equations:
 * F(X) = ( F1(X1, ..., Xm), F2(X1, ..., Xm), ..., Fn(X1, ...Xm) ) = 0,
 * n <= m.
 * <br> Xi_ - i_-th unknown. (i_ = 1, ..., m)
 * <br> Fj_ - j_-th equation. (j_ = 1, ..., n)
 * <br> X - ( X1_, X2_, ..., Xm_ ) - the vector containing values of all unknowns.
 * <br> F(X) - the vector-function with vector-argument X.
 *            the input is m components, the output is n components.
 * Algorithm is considered depending on the method which returns value of function method calcVector(X) and value of a function
 * dF/dX (X) derivative of it.
 *
 * @see #setSystem
 * @see #setFunctionMethod
 */
public interface NonlinAEAlgorithm extends Algorithm {
   /**
    * Sets the vector function of the system.
    * Task for finding the zero of a vector function is marked as F(X) = 0 and is in the form
    * F(X) = Vector(F1(X1, X2, ... Xn), ..., Fn(X1, X2, ...Xn))
    * @param system vector function
    */
   public void setSystem(MultiVectorFunction system);
   /**
    * Sets the method for calculation of a vector function.
    * Here value of i-th element of F(X) are calculated only by calling of method calcVector(X)
    * @see VectorFunctionMethod
    */
   public void setFunctionMethod(VectorFunctionMethod functionMethod);
}
