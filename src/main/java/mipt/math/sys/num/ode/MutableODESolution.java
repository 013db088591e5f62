/*
 * ODE solution that can be filled point by point, resized and told when filling ends.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;

public interface MutableODESolution extends InexactODESolution {
    void addPoint(Number X, Vector Y, int pointIndex, Inexactitude inexact);

    void close(int lastPointIndex);

    void setPointCapacity(int pointCapacity);

    void setPointCount(int pointCount);
}
