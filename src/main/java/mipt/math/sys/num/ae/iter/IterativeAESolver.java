/*
 * Contract for iterative algebraic-equation solvers: a pluggable step algorithm, a pluggable
 * convergence test and an optional per-iteration listener. The abstract solver creates a default
 * for whichever algorithm is left unset.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.ae.AESolver;

/**
 * General interface for Algebraic Equation solving iteration method solver
 */
public interface IterativeAESolver extends AESolver, InexactAlgorithm {
    public void setConvergenceAlgorithm(ConvergenceAEAlgorithm convergence);
    public ConvergenceAEAlgorithm getConvergenceAlgorithm();
    
    public void setIterativeAlgorithm(IterativeAEAlgorithm algorithm);
    public IterativeAEAlgorithm getIterativeAlgorithm();
    
    public void setIterationListener(IterationListener listener);
}
