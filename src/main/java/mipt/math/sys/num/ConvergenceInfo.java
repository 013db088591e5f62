/*
 * Stopping limit for iterative algorithms. The inherited deviation serves as the error tolerance
 * and the iteration count as the iteration cap, and a flag tells whether the tolerance is relative
 * or absolute.
 */
package mipt.math.sys.num;

import mipt.math.Number;

public class ConvergenceInfo extends Inexactitude implements Method {
    private boolean isErrorRelative = false;

    public ConvergenceInfo() {
        // The no-argument form has tolerance -1, a cap of Integer.MAX_VALUE and absolute error.
        super(Number.createScalar(-1.), Integer.MAX_VALUE);
    }

    public ConvergenceInfo(double maxError, boolean isErrorRelative, int maxCount) {
        setErrorValue(maxError, isErrorRelative);
        setIterationCount(maxCount);
    }

    public ConvergenceInfo(Number maxError, boolean isErrorRelative, int maxCount) {
        setError(maxError, isErrorRelative);
        setIterationCount(maxCount);
    }

    public final boolean isErrorRelative() {
        return isErrorRelative;
    }

    public void setErrorRelative(boolean errorRelative) {
        isErrorRelative = errorRelative;
    }

    public void setErrorValue(double maxError, boolean isErrorRelative) {
        setDeviationValue(maxError);
        setErrorRelative(isErrorRelative);
    }

    public void setError(Number maxError, boolean isErrorRelative) {
        setDeviation(maxError);
        setErrorRelative(isErrorRelative);
    }

    /**
     * For example, a relative tolerance with cap 100 prints as tolerance=<deviation> (relative);
     * max iteration count=100.
     */
    public String toString() {
        return new StringBuilder("tolerance=").append(getDeviation()).append(isErrorRelative() ? " (relative)" : " (absolute)").
            append("; max iteration count=").append(getIterationCount()).toString();
    }
}
