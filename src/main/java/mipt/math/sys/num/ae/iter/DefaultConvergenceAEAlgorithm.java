package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.AbstractConvergenceAlgorithm;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.DefaultNormOperator;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.NormOperator;

/**
 * Realizes most AE "shouldStopIterations", based on "IterativeAlgorithm" interface
 * Supports divergence checking during iterations
 */
public class DefaultConvergenceAEAlgorithm extends AbstractConvergenceAlgorithm
                                           implements ConvergenceAEAlgorithm {
    /**
     * Created by the first shouldStopIterations call; clearInexactitude makes the next call start
     * a new run.
     */
    protected Inexactitude inexactitude;
    private Number tol;
    
    
    public DefaultConvergenceAEAlgorithm() {
    }
    
    
    public DefaultConvergenceAEAlgorithm(ConvergenceInfo info) {
        super(info);
    }
    

    public DefaultConvergenceAEAlgorithm(ConvergenceInfo info, NormOperator normMethod) {
        super(info, normMethod);
    }
    

    
    // ***************** Realize ConvergenceAlgorithm interface ***************** 
    public void setConvergenceInfo(ConvergenceInfo info) {
        super.setConvergenceInfo(info);
        // A negative or NaN deviation leaves tol null, which disables the tolerance stop.
        tol = info.getDeviation();
        if (!(tol.doubleValue() >= 0)) // that means if tol 1) < 0; 2) or Double.NaN
            tol = null;
    }
    // ***************** Realize ConvergenceAlgorithm interface (end) ***************** 
    
    
    // ***************** Realize ConvergenceAEAlgorithm interface ***************** 
    public boolean shouldStopIterations(Vector xNext, Vector x, IterativeAEAlgorithm ialg,
                                        boolean indexNeeded, boolean errorNeeded) {
        // initialize iteration process
        if (inexactitude == null) {
            // With the default norm the tolerance is squared from ConvergenceInfo, not from tol,
            // so a new run does not square it twice: 1e-3 gives 1e-6.
            inexactitude = new Inexactitude(Double.MAX_VALUE, 0);
            
            // optimization for iterative processes
            if (tol != null && getNormMethod() instanceof DefaultNormOperator)
                tol = Number.mult(getConvergenceInfo().getDeviation(), getConvergenceInfo().getDeviation());
        }
        
        // check divergence
        if (isDivergence(xNext))
            return true;


        // set iteration index
        int iterIndex = 0;
        // The count is advanced at most once per call, either here or in the iteration count
        // branch.
        if (indexNeeded) {
            iterIndex = inexactitude.getIterationCount() + 1;  // iteration going on 
            inexactitude.setIterationCount(iterIndex); // inexactitude returns exactly CREATION iteration index even here
        }
        
        // How iteration process to continue
        // 1) by tolerance        
        if (tol != null) {
            // calculate deviation only here, therefore it is not calculation in calcNorm - although it is really better
            Number eps = calcDeviation(xNext, x, getConvergenceInfo().isErrorRelative(), ialg);
            
            if (errorNeeded)
                inexactitude.setDeviation(eps);

            if (checkDeviation(eps, tol))
                return true;
        } else {
            // Without a tolerance, the deviation is computed only when asked for.
            if (errorNeeded) {
                Number eps = calcDeviation(xNext, x, getConvergenceInfo().isErrorRelative(), ialg);
                inexactitude.setDeviation(eps);
            }
        }
            
        // 2) by iteration count
        if (getConvergenceInfo().getIterationCount() != Integer.MAX_VALUE) {
            if (!indexNeeded) { // else iterIndex is already set 
                iterIndex = inexactitude.getIterationCount() + 1;  // iteration going on 
                inexactitude.setIterationCount(iterIndex); // inexactitude returns exactly CREATION iteration index even here
            }
            
            // A limit of 50 stops on the 50th call.
            if (iterIndex >= getConvergenceInfo().getIterationCount())
                return true;
        }
        
        return false;
    }
    
    
    protected boolean checkDeviation(Number eps, Number tol) {
        // Strict comparison: a deviation equal to the tolerance keeps iterating.
        if (eps.compareTo(tol) < 0)
            return true;
        else
            return false;
    }
    
    
    public final Inexactitude getInexactitude() {
        return inexactitude;
    }
    
    
    public void clearInexactitude() {
        inexactitude = null;
    }
    
    
    public Number calcDeviation(Vector xNext, Vector x, boolean isToleranceRelative, IterativeAEAlgorithm ialg) {
        Number eps = calcNorm(xNext, x, ialg);
        
        if (isToleranceRelative) {
            Number norm = calcNorm(xNext, null, ialg);
            // A zero norm of xNext leaves the deviation absolute.
            if (norm.compareTo(0.0) != 0) // avoid division by zero norm
                eps = eps.divide(norm);
        }

        return eps;
    }
    
    
    /**
     * A null x gives the norm of x1 itself; otherwise the step's difference vector, possibly the
     * one cached by the step.
     */
    protected Number calcNorm(Vector x1, Vector x, IterativeAEAlgorithm ialg) {
        if (x == null)
            return getNormMethod().calcNorm(x1);
        else
            return getNormMethod().calcNorm(ialg.getDeviationVector(x1, x));
    }
    
    
    /**
     * A single divergent element is enough to stop.
     */
    protected boolean isDivergence(Vector xNext) {
        int n = xNext.size();
        
        for (int i = 0; i < n; i ++)
            if (isDivergence(xNext.get(i)))
                return true;
                
        return false;
    }
    // ***************** Realize ConvergenceAEAlgorithm interface (end) ***************** 
}
