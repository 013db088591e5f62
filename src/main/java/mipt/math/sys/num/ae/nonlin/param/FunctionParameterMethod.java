/*
 * Adds to the simple iterative method a record of how a function-valued parameter s takes its
 * arguments, plus an iteration counter. Subclasses call determineType with the solution size and
 * the function's argument count, and the resulting type steers what s receives. reset clears both
 * the counter and the type, so the type is worked out again.
 */
package mipt.math.sys.num.ae.nonlin.param;

/**
 * This class realizes function parameterized simple iterative method.
 * @param <P> type of the function that gives iterative parameter s.
 */
public abstract class FunctionParameterMethod<P> extends SimpleIterativeParameterMethod<P> {
    /**
     * Marks that no type has been chosen yet; determineType acts only while the type holds this
     * value.
     */
    private static final int UNDEFINED = -1;
    
    public static final int NONE = 0;
    public static final int ITREATION_NUMBER = 1;
    public static final int SOLUTION = 2;
    public static final int ITREATION_NUMBER_AND_SOLUTION = 3;
    
    private int type = UNDEFINED;
    private int innerIterationCounter = 0;
    
    
    public FunctionParameterMethod() {
        
    }
    
    public int getIterationNumber() {
        return innerIterationCounter;
    }
    
    public void reset() {
        innerIterationCounter = 0;
        setType(UNDEFINED);
    }
    
    protected void incCounter() {
        ++innerIterationCounter;
    }
    
    protected void setNumberOfIteration(int iterationNumber) {
        this.innerIterationCounter = iterationNumber;
    }
    
    
    public final int getType() {
        return type;
    }
    
    protected final void setType(int type) {
        if (type < 0) {
            this.type = UNDEFINED;
            return;
        }
        this.type = type;
    }
    
    /**
     * Chooses the type once; later calls keep it until reset. The tests run in order, so a size-1
     * solution with a one-argument function gets ITREATION_NUMBER, not SOLUTION. For size 3: 0
     * arguments gives NONE, 1 gives ITREATION_NUMBER, 3 gives SOLUTION, and 2 or 4 gives
     * ITREATION_NUMBER_AND_SOLUTION.
     */
    protected void determineType(int necessary, int existing) {
        if (type != UNDEFINED) {
            return;
        }
        
        if (existing == 0) {
            setType(NONE);
        } else if (existing == 1) {
            setType(ITREATION_NUMBER);
        } else if (existing == necessary) {
            setType(SOLUTION);
        } else {
            setType(ITREATION_NUMBER_AND_SOLUTION);
        }
    }
}
