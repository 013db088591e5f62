package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.DefaultNormOperator;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.AbstractAESolver;
import mipt.math.sys.num.ae.InexactAESolution;
import mipt.math.sys.num.manage.DefaultStopper;
import mipt.math.sys.num.manage.Manageable;
import mipt.math.sys.num.manage.Stopper;
import mipt.math.sys.num.manage.StopperManager;

/**
 * Contains realization of solve() method that is common to all Iterative Solvers
 */
public abstract class AbstractIterativeAESolver extends AbstractAESolver implements IterativeAESolver, Manageable {
    // Fields
    private ConvergenceAEAlgorithm convergence;
    private IterativeAEAlgorithm algorithm;
    protected Vector X0;
    
    /**
     * When true, the solution is treated as an InexactAESolution by the inexactitude accessors
     * below.
     */
    protected boolean createInexactSolution = false;
    protected IterationListener listener = null;
    
    // search variables
    protected Vector Xnext;
    protected int iterIndex;
    protected Number eps;
    
    
    /**
     * Supposed to be called in subclasses
     */
    public AbstractIterativeAESolver() {
    }
    
    
    /**
     * Supposed to be called in subclasses
     */
    public AbstractIterativeAESolver(ConvergenceAEAlgorithm convergence) {
        setConvergenceAlgorithm(convergence);
    }
    
    
    /**
     * Supposed to be called in subclasses
     */
    public AbstractIterativeAESolver(IterativeAEAlgorithm algorithm) {
        setIterativeAlgorithm(algorithm);
    }
    
    
    /**
     * Supposed to be called in subclasses
     */
    public AbstractIterativeAESolver(ConvergenceAEAlgorithm convergence, IterativeAEAlgorithm algorithm) {
        setConvergenceAlgorithm(convergence);
        setIterativeAlgorithm(algorithm);
    }
    
    
    // ********************************* Realize IterativeAESolver interface ******************************************
    public void setConvergenceAlgorithm(ConvergenceAEAlgorithm convergence) {
        this.convergence = convergence;
    }

    
    /**
     * Final so subclasses supply defaults through initConvergenceAlgorithm instead; the default is
     * created once, on first access.
     */
    public final ConvergenceAEAlgorithm getConvergenceAlgorithm() {
        // create default prototype for the solver (if not given), which is ready to use
        if (convergence == null)
            setConvergenceAlgorithm(initConvergenceAlgorithm());
            
        return convergence;
    }

    
    protected ConvergenceAEAlgorithm initConvergenceAlgorithm() {
        return new DefaultConvergenceAEAlgorithm();
    }

    
    public void setIterativeAlgorithm(IterativeAEAlgorithm algorithm) {
        this.algorithm = algorithm;
    }


    public final IterativeAEAlgorithm getIterativeAlgorithm() {
        // create default prototype for the solver (if not given), which is ready to use
        if (algorithm == null)
            setIterativeAlgorithm(initIterativeAlgorithm());
            
        return algorithm;
    }


    protected abstract IterativeAEAlgorithm initIterativeAlgorithm();
    // ********************************* Realize IterativeAESolver interface (end) ****************************************


    // ************************************* Realize Algorithm interface ***********************************
    public void setAlgorithm(Algorithm alg) {
        // Any algorithm that is not an IterativeAEAlgorithm is cast to ConvergenceAEAlgorithm, so
        // other types throw ClassCastException.
        if (alg instanceof IterativeAEAlgorithm)
            setIterativeAlgorithm((IterativeAEAlgorithm) alg);
        else
            setConvergenceAlgorithm((ConvergenceAEAlgorithm) alg);
    }
    // ************************************* Realize Algorithm interface (end) ***********************************
    
    
    // ********************************** Realize IterativeAlgorithm interface ***********************************
    public void setIterationListener(IterationListener listener) {
        this.listener = listener;
    }
    
    
    /**
     * Always true: iterations cannot start without X0.
     */
    public final boolean shouldSetInitialEstimate() {
        return true;
    }
    
    
    public final Vector getInitialEstimate() {
        return X0;
    }


    public void setInitialEstimate(Vector x0) {
        X0 = x0;
    }
    
    
    public void setPreserveProblem(boolean preserve) {
        // use only constant setup in all iterations
    }

    
    /**
     * Null unless inexact solutions are on and a solution has been set.
     */
    public final Inexactitude getInexactitude() {
        if (createInexactSolution && solution != null)
            return ((InexactAESolution) solution).getInexactitude();
        else
            return null;
    }
    

    /**
     * Recommended to be called only if createInexactSolution is true
     */
    public void clearInexactitude() {
        if (createInexactSolution && solution != null)
            ((InexactAESolution) solution).setInexactitude(null);
    }


    public void setCreateInexactSolution(boolean createInexactSolution) {
        this.createInexactSolution = createInexactSolution;
    }
    
    
    public final boolean shouldCreateInexactSolution() {
        return createInexactSolution;
    }
    
    
    // ************************************* Realize Manageable interface ***********************************
    public void solve() throws SolveException {
        // initialization
        ConvergenceInfo info = getConvergenceAlgorithm().getConvergenceInfo();
        // Validates X0 and the stop settings before any state is touched.
        boolean byTolerance = beforeIterations(info);
        
        // X starts as X0 itself and is replaced only by copies of Xnext, so X0 is never passed to
        // the step as its input.
        Vector X = X0;
        Xnext = X0.cloneVector();
        iterIndex = 0;
        eps = null;

        // troublesome calculations
        boolean stop;
        // X gets a copy of Xnext only when the next check needs the previous iterate (tolerance
        // stop) or an inexact solution is built.
        do {
            stop = doIteration(X, info, byTolerance);
            
            // to avoid difficult pointers exchanging we clone Xnext and set to X
            if ((createInexactSolution) || (!stop && byTolerance))
                X = Xnext.cloneVector();
            
            // checking to stop
            if (stopper != null) {
                try {
                    // The solution is published before each stopper query so the stopper sees the
                    // current iterate, deviation and index.
                    setSolution(Xnext, eps, iterIndex);      
                    // Breaking out still runs iterationsComplete below.
                    if (stopper.shouldStop(this))
                        break;
                } catch (InterruptedException e) {
                    throw new SolveException("Error during stopper query");
                }
            }
        } while (!stop);
        
        // a final
        iterationsComplete(Xnext, X, info);
    }
    
    
    public void setStopper(Stopper stopper) {
        this.stopper = stopper;
    }
        
        
    /**
     * Calling this installs a default stopper, after which solve publishes a solution and queries
     * the stopper on every iteration.
     */
    public Stopper getStopper() {
        if (stopper == null)
            stopper = new DefaultStopper(new StopperManager());
        
        return stopper;
    }
    // ************************************* Realize Manageable interface (end) ***********************************
    
    
    // ************************ Realize iteration process ****************************
    protected Stopper stopper = null;

    
    /**
     * Requires X0; a negative deviation value means no tolerance stop, and then the iteration
     * count must be below Integer.MAX_VALUE.
     */
    protected boolean beforeIterations(ConvergenceInfo info) throws SolveException {
        // initial data check
        if (X0 == null)
            throw new SolveException("Initial vector must be set to solve nonlinear algebraic system");
        
        
        // convergence settings
        boolean byTolerance = info.getDeviationValue() >= 0; // compress from info to the local byTolerance
        if ((!byTolerance) && (info.getIterationCount() == Integer.MAX_VALUE))
            throw new SolveException("Iterations must be stopped by tolerance or by iteration count; "
                                            + "set at least one of them");
            
        return byTolerance;                                
    }
    
    
    /**
     * @return whether iterations are to stop
     */
    protected boolean doIteration(Vector X, ConvergenceInfo info, boolean byTolerance) throws SolveException {
        // call listener if needed (some additional calculations are required in listener case)
        if (listener != null || stopper != null) {
            // Index 0 means no step has run yet, so there is no inexactitude; afterwards index and
            // deviation come from the previous step's check, so the listener reports the state
            // before this step.
            if (iterIndex > 0) { // not the first iteration (inexactitude exists)
                final Inexactitude inexactitude = getConvergenceAlgorithm().getInexactitude();
                iterIndex = inexactitude.getIterationCount();
                    
                // The stored deviation is still in the convergence algorithm's norm units.
                eps = convertError(inexactitude.getDeviation());
            }
            
            if (listener != null)
                listener.iterationPerformed(Xnext, eps, iterIndex, false);
            
            // The first call reports index 0 and then counts the step about to run as 1.
            if (iterIndex == 0)
                iterIndex = 1; // the first iteration is being performed
        }
        
        // byTolerance tells the step whether to keep the difference vector for the deviation
        // check.
        Xnext = getIterativeAlgorithm().calcStep(getAEProblem(), Xnext, byTolerance);
        
        // determine whether iteration is over
        // we calculate deviation when it is asked for or when this deviation is required in the algorithm 
        final boolean errorNeeded =  listener != null || createInexactSolution;
        // The same flag serves for index and error recording; the field is non-null here because
        // getIterativeAlgorithm above created it if it was absent.
        return getConvergenceAlgorithm().shouldStopIterations(Xnext, X, algorithm, errorNeeded, errorNeeded);
    }
    
    
    /**
     * Deviation is recomputed from Xnext and X only when neither listener nor stopper is set;
     * otherwise the one already stored in the inexactitude is reused.
     */
    protected void iterationsComplete(Vector Xnext, Vector X, ConvergenceInfo info) throws SolveException {
        // calculate data for the final listener iteration and (if needed) for resulting inexactitude
        if (listener != null || createInexactSolution) {
            final Inexactitude inexactitude = getConvergenceAlgorithm().getInexactitude();
            iterIndex = inexactitude.getIterationCount();
            eps = listener == null && stopper == null ?
                        getConvergenceAlgorithm().calcDeviation(Xnext, X, info.isErrorRelative(), algorithm) :  // recalculate only
                        inexactitude.getDeviation();                                            // if calculated before
            
            eps = convertError(eps);
                        
            if (listener != null)
                listener.iterationPerformed(Xnext, eps, iterIndex, true);
        }
                    
        // With a stopper, the solution was already set inside the loop.
        if (stopper == null)
            setSolution(Xnext, eps, iterIndex);
    }
    
    
    /**
     * With DefaultNormOperator the deviation is checked against a squared tolerance, so the square
     * root gives the reported value, e.g. 0.0004 becomes 0.02.
     */
    protected Number convertError(Number eps) {
        if (getConvergenceAlgorithm().getNormMethod() instanceof DefaultNormOperator)
            return Number.createScalar(Math.sqrt(eps.doubleValue()));
        else
            return eps;
    }
}
