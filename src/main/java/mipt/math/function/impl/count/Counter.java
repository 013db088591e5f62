/*
 * Keeps two process-wide tallies that the Count classes increment: functionEvaluated from
 * createNumber, operationEvaluated from completeOperation; clearAll resets both.
 */
package mipt.math.function.impl.count;

/**
 * Counts number of evaluated functions and operations
 */

public class Counter {
	
    private static int functionCount = 0;
    private static int operationCount = 0;

    /**
     * True once either tally is nonzero since the last clearAll.
     */
    public static final boolean isUsed() {
    	return !((functionCount == 0) && (operationCount == 0));
    }

    public static final void functionEvaluated() {
        synchronized (Counter.class) {
            functionCount++;
        }
    }


    public static final void operationEvaluated() {
        synchronized (Counter.class) {
            operationCount++;
        }

    }

    public static final int getFunctionCount() {
        return functionCount;
    }

    public static final int getOperationCount() {
        return operationCount;
    }

    /**
     * Locks the same Counter.class monitor as the increments, so a reset cannot interleave with
     * one.
     */
    public synchronized static void clearAll() {
        functionCount = 0;
        operationCount = 0;
    }
    
    
}
