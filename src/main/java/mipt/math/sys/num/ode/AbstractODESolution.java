/*
 * Keeps the point and component counts for an ODE solution and builds generic behaviour on the
 * abstract accessors. copyTo copies each point with its argument, values, index and inexactitude
 * into a mutable solution, after first setting its capacity.
 */
package mipt.math.sys.num.ode;

import mipt.math.array.Array;
import mipt.math.sys.num.Inexactitude;

public abstract class AbstractODESolution implements ODESolution {

    protected int pointCount;
    protected int compCount;

    public AbstractODESolution() {}

    public AbstractODESolution(int compCount) { setComponentCount(compCount); }

    public AbstractODESolution(int compCount, int pointCount)
    {
        setComponentCount(compCount);
        setPointCount(pointCount);
    }


    public void copyTo(MutableODESolution result)
    {
        result.setPointCapacity(pointCount);
        for (int i = 0; i < pointCount; i++)
            result.addPoint(getArg(i), getPoint(i), i, getInexact(i));
    }

    /**
     * No per-point inexactitude by default; subclasses that track it override this.
     */
    public Inexactitude getInexact(int iX) { return null; }

    public final Array getArray() { return getMatrix(); }

    public final int getComponentCount() { return compCount; }

    public final int getPointCount() { return pointCount; }

    /**
     * With no points this gives -1.
     */
    public int getStepCount() { return pointCount - 1; }

    public void setComponentCount(int compCount) { this.compCount = compCount; }

    public void setPointCount(int pointCount) { this.pointCount = pointCount; }
}
