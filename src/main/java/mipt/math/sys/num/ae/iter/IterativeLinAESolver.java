package mipt.math.sys.num.ae.iter;

import mipt.math.array.Matrix;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.LinAESolver;

/**
 * Iterative solver for linear systems; the step algorithm defaults to SimpleIterativeAEAlgorithm.
 */
public class IterativeLinAESolver extends AbstractIterativeAESolver implements LinAESolver {
    // Fields
    protected LinAEProblem problem;
    
    
    public IterativeLinAESolver() {
    }
    
    
    public IterativeLinAESolver(ConvergenceAEAlgorithm convergence) {
        super(convergence);
    }

    
    public IterativeLinAESolver(IterativeAEAlgorithm algorithm) {
        super(algorithm);
    }

    
    public IterativeLinAESolver(ConvergenceAEAlgorithm convergence, IterativeAEAlgorithm algorithm) {
        super(convergence, algorithm);
    }

    
    /**
     * Input AE system is exactly Linear problem
     * 
     * So, default converge and iteration algorithms are used
     */
    public IterativeLinAESolver(LinAEProblem problem) {
        // Algorithms stay unset, so the defaults are created on first access.
        setLinAEProblem(problem);
    }
    
    
    /**
     * Input AE system is exactly Linear problem
     * 
     * Converge and iteration algorithms should be given equal with realization to the specific method
     */
    public IterativeLinAESolver(ConvergenceAEAlgorithm convergence, IterativeAEAlgorithm algorithm,
                                LinAEProblem problem) {
        super(convergence, algorithm);
        setLinAEProblem(problem);
    }




    // ********************************* Realize IterativeAESolver interface ******************************************
    protected IterativeAEAlgorithm initIterativeAlgorithm() {
        return new SimpleIterativeAEAlgorithm();
    }
    // ********************************* Realize IterativeAESolver interface (end) ***********************************


    // ********************************* Realize LinAESolver interface *********************************
    public final AEProblem getAEProblem() {
        return problem;
    }
    

    public final LinAEProblem getLinAEProblem() {
        return problem;
    }


    /**
     * A problem that is not a LinAEProblem throws ClassCastException.
     */
    public void setAEProblem(AEProblem problem) {
        setLinAEProblem((LinAEProblem) problem);
    }
    
    
    public void setLinAEProblem(LinAEProblem problem) {
        this.problem = problem;
    }
    

    /**
     * Always throws; this solver only solves systems.
     */
    public Matrix inverseMatrix(Matrix A, Matrix E) throws SolveException {
        throw new SolveException("Inverting a matrix is not supported by IterativeLinAESolver");
    }
    
    
    /**
     * Replaces the stored problem, so a later solve() without arguments reuses this one.
     */
    public AESolution solve(LinAEProblem problem) throws SolveException {
        setLinAEProblem(problem);
        solve();
        return getAESolution();
    }
    // ********************************* Realize LinAESolver interface (end) *******************************
}
