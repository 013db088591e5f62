/*
 * Stops an iterative solve by a contraction estimate: the convergence info's ratio slot carries
 * the previous step's deviation between calls, the first check falls back to the inherited test,
 * and later checks estimate q from two successive deviations.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.NormOperator;

/**
 * Checks convergence for algorithms with norm decreasing coefficient q
 */
public class QConvergenceAEAlgorithm extends DefaultConvergenceAEAlgorithm {
    
    public QConvergenceAEAlgorithm() {
        super();
    }
    
    
    public QConvergenceAEAlgorithm(ConvergenceInfo info) {
        super(info);
    }
    

    public QConvergenceAEAlgorithm(ConvergenceInfo info, NormOperator normMethod) {
        super(info, normMethod);
    }

    
    public boolean shouldStopIterations(Vector xNext, Vector x, IterativeAEAlgorithm ialg,
                                        boolean indexNeeded, boolean errorNeeded) {
        // Clearing the slot makes the first checkDeviation of a new run use the inherited test.
        if (inexactitude == null) // a new iteration process: no previous deviation yet
            getConvergenceInfo().setRatio(null);
        return super.shouldStopIterations(xNext, x, ialg, indexNeeded, errorNeeded);
    }
    
    
    protected boolean checkDeviation(Number eps, Number tol) {
        Number r = getConvergenceInfo().getRatio();
        
        // Saved before branching so the next call sees this step's deviation.
        getConvergenceInfo().setRatio(eps);
        if (r == null)
            return super.checkDeviation(eps, tol);
            
        // priori estimate on iterations number
        r = Number.divide(eps, r); // calculate a real q    
            
        getInexactitude().setRatio(r.copy());
            
        // Example: deviations 0.1 then 0.01 give q = 0.1; with tol 0.02 the bound (1 - q)·tol is
        // 0.018, so iteration stops.
        if (eps.compareTo((r.minus().add(1.0)).mult(tol)) < 0)
            return true;

        return false;
    }
}
