/*
 * Keeps the current solution for subclasses. setEmptySolution assigns the same object to both
 * fields, and checkProblem is an empty hook that subclasses can override to reject a problem.
 */
package mipt.math.sys.ae;

import mipt.math.sys.Problem;

public abstract class AbstractAEProblemSolver implements AEProblemSolver {
    protected AESolution solution;
    protected AESolution emptySolution = null;
    
    public final AESolution getAESolution() {
        return solution;
    }
    
    protected void checkProblem(Problem problem) throws IllegalArgumentException {
        //do nothing
    }
    
    public void setEmptySolution(AESolution empty) {
        this.solution = this.emptySolution = empty;
    }
}
