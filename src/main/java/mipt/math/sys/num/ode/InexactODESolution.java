/*
 * ODE solution that also reports, per point index, inexactitude, deviation and iteration count.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.sys.num.Inexactitude;

public interface InexactODESolution extends ODESolution {
    Inexactitude getInexact(final int i);

    Number getDeviation(final int i);

    int getIterationCount(final int i);
}
