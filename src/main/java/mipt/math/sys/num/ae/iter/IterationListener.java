/*
 * Receives each iterate with its error and index; the last call passes true.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;

public interface IterationListener {
    public void iterationPerformed(Vector X, Number eps, int iterNumber, boolean isFinalListener);
}
