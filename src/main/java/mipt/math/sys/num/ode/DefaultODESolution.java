/*
 * Stores an ODE solution as a vector x of arguments and a matrix y with one column per point and
 * one row per component, while pointCount marks how many leading slots hold real points. addPoint
 * fills preallocated slots first and grows both arrays once they are used up; the getters return
 * views trimmed to pointCount when storage is larger. Component count must be known before
 * setPointCapacity allocates storage. getInexact here reports EXACT, and the deviation and
 * iteration count are read from it.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.MutableMatrix;
import mipt.math.array.MutableVector;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;

public class DefaultODESolution extends AbstractODESolution implements MutableODESolution, ODESolutionWrapper {
    protected MutableVector x;
    protected MutableMatrix y;

    public DefaultODESolution() {
    }

    public DefaultODESolution(int compCount, int pointCapacity) {
        setComponentCount(compCount);
        setPointCapacity(pointCapacity);
        pointCount = 0;
    }

    /**
     * The sizes must agree because column i of y belongs to x element i; pointCount starts at 0,
     * so the given storage is treated as capacity to overwrite, not as existing points.
     */
    public DefaultODESolution(final MutableVector x, final MutableMatrix y) {
        if (x.size() != y.getColumnCount())
            throw new IllegalArgumentException("X point count must be equal to Y point count");
        setArgs(x);
        setMatrix(y);
        pointCount = 0;
    }

    /**
     * pointIndex and inexact are not used here. X is copied so later changes to the caller's
     * Number do not alter the stored argument. With capacity 2, the first two calls overwrite
     * slots 0 and 1, and a third call appends a new element and column.
     */
    public void addPoint(final Number X, final Vector Y, final int pointIndex, final Inexactitude inexact) {
        Number _X = X.copy();
        if (pointCount == x.size()) {
            x.addElement(_X);
            y.addColumn(Y);
        } else {
            x.set(pointCount, _X);
            y.setColumn(pointCount, Y);
        }
        pointCount++;
    }

    /**
     * Rows are components and columns are points, which matches how addPoint and getPoint use
     * columns.
     */
    protected MutableMatrix createMatrix(final int pointCount, final int compCount) {
        return new ColumnMatrix(compCount, pointCount);
    }

    protected MutableVector createVector(final int pointCount) {
        return new DefaultVector(pointCount);
    }

    public final Number getArg(final int iX) {
        return x.get(iX);
    }

    /**
     * With capacity 10 and 3 points, this returns a view of elements 0 to 2.
     */
    public final Vector getArgs() {
        if (getPointCount() == x.size())
            return x;
        return x.subvector(0, getPointCount());
    }

    public final Vector getComponent(final int iY) {
        if (getPointCount() == y.getColumnCount())
            return y.getRow(iY);
        // The mutable row is used so that it can be trimmed to the filled columns.
        return y.getMutableRow(iY).subvector(0, getPointCount());
    }

    public Matrix getMatrix() {
        if (getPointCount() == y.getColumnCount())
            return y;
        return y.submatrix(0, y.getRowCount(), 0, getPointCount());
    }

    public final Vector getPoint(final int iX) {
        return y.getColumn(iX);
    }

    public final Number getPointComponent(final int iX, final int iY) {
        return y.get(iY, iX);
    }

    public void setArgs(final MutableVector x) {
        this.x = x;
    }

    public void setMatrix(final MutableMatrix y) {
        this.y = y;
        // Component count is taken from the matrix rows, which lets setPointCapacity run after
        // this call.
        setComponentCount(y.getRowCount());
    }

    /**
     * Capacity only grows: a value below pointCount is rejected, and a value not above the current
     * size leaves storage unchanged. With size 4 and capacity 6, two elements and two zero-based
     * fresh columns are appended.
     */
    public void setPointCapacity(final int pointCapacity) {
        if (pointCapacity < pointCount)
            throw new IllegalArgumentException("Point capacity must not be less than point count");
        if (compCount == 0)
            throw new IllegalStateException("Point capacity must be set" +
                    " after setting component count or (to increase capacity)" +
                    " after setting solution matrix");
        if (x == null) {
            x = createVector(pointCapacity);
            y = createMatrix(pointCapacity, compCount);
        } else if (pointCapacity > x.size()) {
            final int oldSize = x.size();
            x.addElements(createVector(pointCapacity - oldSize).getElements());
            y.addColumns(createMatrix(pointCapacity - oldSize, compCount).asColumns());
        }
    }

    @Override
    public void setPointCount(final int pointCount) {
        // Before any storage exists, the call is ignored.
        if (x == null)
            return;
        if (x.size() < pointCount)
            throw new IllegalArgumentException("Point count can't be greater than point capacity");
        this.pointCount = pointCount;
    }

    public void close(final int lastPointIndex) {
        // DO NOTHING
    }

    @Override
    public Inexactitude getInexact(final int iX) {
        return Inexactitude.EXACT;
    }

    public Number getDeviation(final int iX) {
        return getInexact(iX).getDeviation();
    }

    public int getIterationCount(final int iX) {
        return getInexact(iX).getIterationCount();
    }
}
