/*
 * Binds a solver to its algebraic problem and exposes the resulting solution.
 */
package mipt.math.sys.ae;

public interface AEProblemSolver {
    void setAEProblem(AEProblem problem);
    
    AEProblem getAEProblem();
    
    AESolution getAESolution();
}
