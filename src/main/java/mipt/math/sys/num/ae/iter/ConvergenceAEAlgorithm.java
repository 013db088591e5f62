/*
 * Convergence test contract: after each step the solver asks whether to stop, and it can request
 * the deviation between successive iterates, which the step algorithm may help compute.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.ConvergenceAlgorithm;

/**
 * General interface for Algebraic Equation solving iteration convergence algorithm
 */
public interface ConvergenceAEAlgorithm extends ConvergenceAlgorithm {
    /**
     * The indexNeeded and errorNeeded flags let callers skip counting iterations or storing the
     * deviation when nothing reads them.
     */
    public boolean shouldStopIterations(Vector xNext, Vector x, IterativeAEAlgorithm ialg,
                                        boolean indexNeeded, boolean errorNeeded);
    
    
    public Number calcDeviation(Vector xNext, Vector x, boolean isToleranceRelative, IterativeAEAlgorithm ialg);
}
