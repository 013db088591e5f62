/*
 * Samples up to three dependences on the 2D grid inherited from RealFieldFunction. Slot 0 holds a
 * scalar field, and slots 1 and 2 hold the x and y components of a vector field. getValue binds
 * grid coordinates to the arguments "x" and "y" and evaluates the chosen slot, giving NaN for an
 * empty slot. With no scalar dependence, the scalar value is the vector's magnitude.
 */
package mipt.crec.lab.compmath.gui.math;

import mipt.gui.graph.field.RealFieldFunction;
import mipt.gui.graph.field.ScalarFieldFunction;
import mipt.gui.graph.field.VectorFieldFunction;
import mipt.math.arg.func.Dependence;

public class DependenceFieldFunction extends RealFieldFunction implements ScalarFieldFunction, VectorFieldFunction {

    protected Dependence[] dependences;

    /**
     * Three empty slots, so that every setter has a place to write.
     */
    public DependenceFieldFunction() {
        this(new Dependence[3]);
    }
    public DependenceFieldFunction(int xCount, int yCount, double xMin, double xMax, double yMin, double yMax) {
        this(xCount, yCount, xMin, xMax, yMin, yMax, new Dependence[3]);
    }

    /**
     * The array is kept as given. The setters write into it, so it needs at least three slots.
     */
    public DependenceFieldFunction(Dependence[] dependence) {
        this.dependences = dependence;
    }

    public DependenceFieldFunction(int xCount, int yCount, double xMin, double xMax, double yMin, double yMax, Dependence[] dependence) {
        super(xCount, yCount, xMin, xMax, yMin, yMax);
        this.dependences = dependence;
    }

    public void setScalarDependence(Dependence d) {
        this.dependences[0] = d;
    }
    public void setXComponentDependence(Dependence d) {
        this.dependences[1] = d;
    }
    public void setYComponentDependence(Dependence d) {
        this.dependences[2] = d;
    }

    protected double getValue(int whatValue, double x, double y) {

        // An index past the array's end gives NaN instead of an exception.
        if (whatValue >= dependences.length) {
            return Double.NaN;
        }

        Dependence d = this.dependences[whatValue];
        if (d == null) {
            return Double.NaN;
        }

        // The argument values are set on the stored dependence itself before each evaluation.
        d.setArgumentValue(getXArgName(), mipt.math.Number.createScalar(x));
        d.setArgumentValue(getYArgName(), mipt.math.Number.createScalar(y));

        return d.getValue().doubleValue();

    }

    public String getYArgName() {
        return "y";
    }

    public String getXArgName() {
        return "x";
    }

    public final double getValueAt(int xIndex, int yIndex) {
        // With no scalar slot, the vector length is returned. For example, Vx = 3 and Vy = 4 give
        // 5. A NaN from either component is returned at once.
        if (this.dependences[0] == null) {
            double x = getXCoord(xIndex);
            double y = getYCoord(yIndex);
            double Vx = getValue(1, x, y);
            if (Double.isNaN(Vx)) return Vx;
            double Vy = getValue(2, x, y);
            if (Double.isNaN(Vy)) return Vy;
            return Math.sqrt(Vx*Vx+Vy*Vy);
        }
        return getValue(0, getXCoord(xIndex), getYCoord(yIndex));
    }

    public final double getXValueAt(int xIndex, int yIndex) {
        return getValue(1, getXCoord(xIndex), getYCoord(yIndex));
    }

    public double getYValueAt(int xIndex, int yIndex) {
        return getValue(2, getXCoord(xIndex), getYCoord(yIndex));
    }
    /**
     * Zero counts empty the grid, but the dependences stay set.
     */
    public void removeAll() {
        setXCount(0);
        setYCount(0);
    }
}
