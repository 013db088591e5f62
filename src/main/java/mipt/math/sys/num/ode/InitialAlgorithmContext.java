/*
 * Carries points between steps of an initial algorithm and reports which ones are available.
 */
package mipt.math.sys.num.ode;

import mipt.math.array.Vector;

public interface InitialAlgorithmContext {
    void addPoint(final Vector point);

    boolean isSolutionStored();

    Vector getPoint(final int i);

    int getLastAvailablePointIndex();
}
