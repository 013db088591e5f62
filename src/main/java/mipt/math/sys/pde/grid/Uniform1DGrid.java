/*
 * Describes a uniform grid on the segment [x0, x1] through three linked values: the bounds, the
 * step and the node count, with node i at x0 + i·step. Constructors take the bounds with a count,
 * the bounds with a step, or x0 with a count and a step, and derive whatever is missing. The
 * setters keep the values linked: changing a bound or the count recomputes the step, and changing
 * the step recomputes the count. Nodes are never stored; getPoint, getNodes and indexOf compute
 * coordinates on demand and wrap each one in a vector so the grid fits the many-dimensional
 * interface.
 */
package mipt.math.sys.pde.grid;

import static mipt.math.Number.add;
import static mipt.math.Number.minus;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import mipt.math.Number;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.Boundary;

public class Uniform1DGrid implements ManyDimensionalGrid {

    /**
     * Lower boundary over x-axis.
     */
    private Number x0 = null;

    /**
     * Upper boundary over x-axis.
     */
    private Number x1 = null;

    /**
     * Grid step along x-axis.
     */
    private Number stepX = null;

    /**
     * The number of nodes along x-axis.
     */
    private int nodesCountX = -1;

    /**
     * Leaves every value unset, with the count at -1. The getters throw IllegalArgumentException
     * until the setters have supplied bounds and either a count or a step.
     */
    public Uniform1DGrid() {
    }

    public Uniform1DGrid(Number x0, Number x1, int nodesCountX) {
        // Checks correctness
        if (x0.compareTo(x1) >= 0)
            throw new IllegalArgumentException("The initial coordinate X0 = "
                    + x0 + " should be less than final coordinate X1 = " + x1
                    + ".");
        if (nodesCountX < 1)
            throw new IllegalArgumentException(
                    "Number of nodes should be >= 1. Given value over X is "
                            + nodesCountX + ".");

        this.x0 = x0;
        this.x1 = x1;
        this.nodesCountX = nodesCountX;

        // The step splits the segment into nodesCountX - 1 equal intervals: x0 = 0, x1 = 2 and 5
        // nodes give a step of 2 · 1/4 = 0.5, so the nodes are 0, 0.5, 1, 1.5 and 2.
        stepX = minus(getX1(), getX0()).mult(
                1 / ((double) getNodesCountX() - 1.0));
    }

    public Uniform1DGrid(Number x0, int nodesCountX, Number stepX) {
        if (nodesCountX < 1)
            throw new IllegalArgumentException(
                    "Number of nodes should be >= 1. Given value over X is "
                            + nodesCountX + ".");
        if (stepX.signum() <= 0)
            throw new IllegalArgumentException(
                    "Step may not be less or equal to zero.");

        this.x0 = x0;
        this.nodesCountX = nodesCountX;
        this.stepX = stepX;

        // The upper bound is placed on the last node: x0 = 1, 4 nodes and a step of 0.5 give x1 =
        // 0.5 · 3 + 1 = 2.5.
        this.x1 = getStepX().copy().mult((double) getNodesCountX() - 1)
                .add(getX0());
    }

    public Uniform1DGrid(Number x0, Number x1, Number stepX) {
        // Checks correctness
        if (x0.compareTo(x1) >= 0)
            throw new IllegalArgumentException("The initial coordinate X0 = "
                    + x0 + " should be less than final coordinate X1 = " + x1
                    + ".");
        if (stepX.signum() <= 0)
            throw new IllegalArgumentException(
                    "Step may not be less or equal to zero.");

        this.x0 = x0;
        this.x1 = x1;
        this.stepX = stepX;

        // The count is the number of whole steps that fit in the segment, plus one. Math.nextUp
        // raises the quotient by one ulp before truncation, so a quotient one ulp short of an
        // integer still counts that integer. For x0 = 0 and x1 = 1, a step of 0.5 gives 3 nodes,
        // while a step of 0.3 gives 4 nodes (0, 0.3, 0.6, 0.9); the last node can then fall short
        // of x1, which keeps its given value.
        this.nodesCountX = (int) Math.nextUp(minus(getX1(), getX0())
                .divide(getStepX()).doubleValue()) + 1;
    }

    /**
     * Only the step is recomputed, from the new bound and the current count, and only once x1 and
     * the count are both known; the count itself is kept.
     */
    public final void setX0(Number x0) {
        this.x0 = x0;
        if (x1 != null && nodesCountX != -1)
            stepX = minus(getX1(), getX0())
                    .mult(1 / ((double) getNodesCountX() - 1.0));
    }

    public final Number getX0() {
        if (x0 == null)
            throw new IllegalArgumentException(
                    "The initial coordinate X0 wasn't set.");

        return x0;
    }

    /**
     * Mirrors setX0: once x0 and the count are known, the step is recomputed so that the nodes
     * span the new segment.
     */
    public final void setX1(Number x1) {
        this.x1 = x1;
        if (x0 != null && nodesCountX != -1)
            stepX = minus(getX1(), getX0())
                    .mult(1 / ((double) getNodesCountX() - 1.0));
    }

    public final Number getX1() {
        if (x1 == null)
            throw new IllegalArgumentException(
                    "The final coordinate X1 wasn't set.");

        return x1;
    }

    /**
     * Sets the grid step through x-axis.
     * 
     * @throws IllegalArgumentException
     *             if given <code>stepX</code> is less or equal to zero.
     */
    public void setStepX(Number stepX) {
        // Keeps the bounds and recomputes the count in the same way as the bounds-and-step
        // constructor. A later setNodesCountX replaces this step again, so whichever of these two
        // setters runs last decides the result.
        if (stepX.signum() <= 0)
            throw new IllegalArgumentException(
                    "Step over X may not be less or equal to zero. step:"
                            + stepX + ".");

        this.stepX = stepX;
        if (x0 != null && x1 != null)
            nodesCountX = (int) Math.nextUp(minus(getX1(), getX0())
                    .divide(getStepX()).doubleValue()) + 1;
    }

    /**
     * Single-axis step setter; the two-dimensional subclass overrides it to set both axes.
     */
    public void setStep(Number step) {
        setStepX(step);
    }

    public Number getStepX() {
        if (stepX == null)
            throw new IllegalArgumentException(
                    "The grid step over X wasn't set.");

        return stepX;
    }

    /**
     * Keeps the bounds and recomputes the step from them once both are known, replacing any step
     * set earlier.
     */
    public void setNodesCountX(int nodesCountX) {
        if (nodesCountX < 1)
            throw new IllegalArgumentException(
                    "Number of nodes should be >= 1. Given value over X is "
                            + nodesCountX + ".");

        this.nodesCountX = nodesCountX;
        if (x0 != null && x1 != null)
            stepX = minus(getX1(), getX0())
                    .mult(1 / ((double) getNodesCountX() - 1.0));
    }

    public int getNodesCountX() {
        if (nodesCountX == -1)
            throw new IllegalArgumentException(
                    "The number of grid nodes over x is not set.");

        return nodesCountX;
    }

    public int size() {
        return getNodesCountX();
    }

    /**
     * 
     * @throws IllegalArgumentException
     *             if the <tt>nodeIndex</tt> parameter is incorrect.
     */
    public Vector getPoint(int... nodeIndex) {
        // Only the first index is used. The order of the bounds is rechecked on every call because
        // the setters accept x0 and x1 in any order.
        if (nodeIndex == null || nodeIndex.length == 0)
            throw new IllegalArgumentException("Index of node wasn't set.");
        if (getX0().compareTo(getX1()) >= 0)
            throw new IllegalArgumentException("The initial coordinate X0 = "
                    + getX0() + " should be less than final coordinate X1 = "
                    + getX1() + ".");

        // The vector length comes from the overridable getDimension(), so a subclass with more
        // axes gets a longer vector here.
        Vector point = createVector(getDimension());
        point.set(0, getPointX(nodeIndex[0]));

        return point;
    }

    public Number getPointX(int nodeIndexX) {
        // The index must lie in [0, nodesCountX - 1]. For example, x0 = 1, a step of 0.5 and i = 3
        // give the coordinate 2.5.
        if (nodeIndexX < 0 || nodeIndexX >= getNodesCountX())
            throw new IllegalArgumentException(
                    "Node index should be non-negative and less than number of nodes ("
                            + getNodesCountX() + "). Index is " + nodeIndexX
                            + ".");

        return add(getX0(), getStepX().copy().mult(nodeIndexX));
    }

    protected Vector createVector(int size) {
        return new DefaultVector(size);
    }

    /**
     * 
     * @return 1;
     */
    public int getDimension() {
        return 1;
    }

    public int[] getNode(int absoluteNodeIndex) {
        if (absoluteNodeIndex < 0 || absoluteNodeIndex >= getNodesCountX())
            throw new IllegalArgumentException(
                    "Node index should be non-negative and less than number of nodes ("
                            + getNodesCountX() + "). Index is "
                            + absoluteNodeIndex + ".");

        return new int[] {absoluteNodeIndex};
    }

    /**
     * This method has no effect.
     * 
     */
    public void setBoundary(Boundary boundary) {
    }

    protected void checkGrid() {
        if (getX0().compareTo(getX1()) >= 0)
            throw new IllegalArgumentException("The initial coordinate x0 = "
                    + getX0() + " should be less than final coordinate x1 = "
                    + getX1() + ".");
    }

    /**
     * 
     * @param dimension
     *            must be in [0;getDimension()-1].
     */
    public int getNodesCount(int dimension) {
        // The range check uses the overridable getDimension(), so a subclass with more axes still
        // reaches the x count here with index 0.
        if (dimension < 0 || dimension >= getDimension())
            throw new IllegalArgumentException(
                    "The dimension index was set incorrect.");

        return getNodesCountX();
    }

    /**
     * Rebuilds every node through getPoint on each call, which costs size() point computations and
     * returns a new matrix each time.
     */
    public Matrix getNodes() {
        Vector[] nodes = new Vector[size()];
        for (int i = 0; i < nodes.length; i++)
            nodes[i] = getPoint(i);

        return new DefaultMatrix(nodes);
    }

    public int indexOf(Vector value) throws NoSuchElementException {
        // Compares the value with the matrix columns using equals and reports the first match. All
        // nodes are rebuilt on every lookup.
        int index = Arrays.asList(getNodes().asColumns()).indexOf(value);
        if (index < 0)
            throw new NoSuchElementException("The grid doesn't contain given node.");

        return index;
    }

    public Iterator<Vector> iterator() {
        return null;
    }
}
