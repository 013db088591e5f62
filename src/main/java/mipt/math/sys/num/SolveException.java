/*
 * Unchecked exception declared by Solver.solve, so callers are not forced to catch it.
 */
package mipt.math.sys.num;

public class SolveException extends RuntimeException {
    public SolveException() {}

    public SolveException(String s) {
        super(s);
    }
}
