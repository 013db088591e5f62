/*
 * Base for iterative step algorithms. It holds a cached step difference that subclasses may fill,
 * and a one-shot flag asking for a problem check.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.array.Vector;
import mipt.math.sys.num.Method;

public abstract class AbstractIterativeAEAlgorithm implements IterativeAEAlgorithm {
    protected Vector dx;     // it is filled during the iteration to avoid excessive calculations during deviation calculations

    
    /**
     * When dx is non-null it is returned and the arguments are ignored, so dx must belong to the
     * latest step.
     */
    public Vector getDeviationVector(Vector xNext, Vector x) {
        if (dx == null)
            return xNext.cloneVector().subtract(x);
        else
            return dx;
    }
    
    
    public void setMethod(Method method) {
    }
    
    
    private boolean isCheckProblem = false;
    /**
     * Read-and-clear: a true flag is reported once and then reset.
     */
    public boolean isCheckProblem() {
        boolean temp = isCheckProblem;
        isCheckProblem = false;
        return temp;
    }

    
    public void setCheckProblem(boolean isCheckProblem) {
        this.isCheckProblem = isCheckProblem;
    }
}
