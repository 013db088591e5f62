/*
 * Extends the default ODE solution with per-point inexactitude records kept in a list parallel to
 * the added points. Each addPoint stores the point and then appends its inexactitude. Lookups fall
 * back to exact when nothing is recorded.
 */
package mipt.math.sys.num.ode;

import java.util.Vector;

import mipt.math.Number;
import mipt.math.array.MutableMatrix;
import mipt.math.array.MutableVector;
import mipt.math.sys.num.Inexactitude;

public class InexactDefaultODESolution extends DefaultODESolution implements InexactODESolution {
    protected Vector inexacts;

    public InexactDefaultODESolution() {
    }

    public InexactDefaultODESolution(final int compCount, final int pointCapacity) {
        super(compCount, pointCapacity);
    }

    public InexactDefaultODESolution(final MutableVector x, final MutableMatrix y) {
        super(x, y);
    }

    private Vector getInexacts() {
        if (inexacts == null) {
            // Created lazily, sized to the current capacity, or to 100 when no storage exists yet.
            inexacts = new Vector(x == null ? 100 : x.size());
        }
        return inexacts;
    }

    @Override
    public void addPoint(final Number X, final mipt.math.array.Vector Y, final int pointIndex, final Inexactitude inexact) {
        super.addPoint(X, Y, pointIndex, inexact);
        getInexacts().add(inexact);
    }

    @Override
    public final Inexactitude getInexact(final int i) {
        Inexactitude inexact = null;
        // An index beyond the list, a missing list and a stored null all yield Inexactitude.EXACT.
        if (inexacts != null && i < inexacts.size())
            inexact = (Inexactitude) getInexacts().get(i);
        // если для точки неточность не сохранена, она считается точной
        if (inexact == null) {
            return Inexactitude.EXACT;
        }
        return inexact;
    }

    @Override
    public final Number getDeviation(final int i) {
        // Replaces the base version, which throws, by reading through getInexact.
        return getInexact(i).getDeviation();
    }

    @Override
    public final int getIterationCount(final int i) {
        return getInexact(i).getIterationCount();
    }

}
