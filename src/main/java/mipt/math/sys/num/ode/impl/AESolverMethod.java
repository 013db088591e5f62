/*
 * Declares a solver for algebraic systems with two entry points: a linear one taking matrix a,
 * right side b and start vector x0, and a nonlinear one taking function f, its matrix-valued
 * derivative df and start vector v0; both return an AESolution or throw SolveException.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;

/**
 * Method that solves linear and nonlinear algebraic equation systems.
 */
public interface AESolverMethod extends Method
{
  public AESolution solveLinear(Matrix a, Vector b, Vector x0) throws SolveException;

  public AESolution solveNonlinear(MultiVectorFunction f, MultiMatrixFunction df,
                                          Vector v0) throws SolveException;

  public boolean usesInitialEstimate(boolean isLinear);

  public boolean isDerivativeRequired();
}
