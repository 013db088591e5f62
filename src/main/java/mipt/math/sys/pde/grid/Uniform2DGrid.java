/*
 * Adds to the uniform x-grid an independent uniform y-axis, managed in the same way: bounds, step
 * and node count, with setters that recompute the step or the count as the parent does. The nodes
 * form a nodesCountX by nodesCountY lattice numbered row by row. Either one absolute index or an
 * (x, y) pair addresses a node. The inherited getNodes and indexOf cover the whole lattice through
 * the overridden size and getPoint. A rectangular boundary can reset the bounds of both axes.
 */
package mipt.math.sys.pde.grid;

import static mipt.math.Number.add;
import static mipt.math.Number.minus;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.pde.Boundary;
import mipt.math.sys.pde.Rectangular2DBoundary;

public class Uniform2DGrid extends Uniform1DGrid {

	/**
	 * Lower boundary over y-axis.
	 */
	private Number y0 = null;

	/**
	 * Upper boundary over y-axis.
	 */
	private Number y1 = null;

	/**
	 * Grid step along y-axis.
	 */
	private Number stepY = null;

	/**
	 * The number of nodes along y-axis.
	 */
	private int nodesCountY = -1;

	public Uniform2DGrid() {
	}

	public Uniform2DGrid(Number x0, Number x1, int nodesCountX, Number y0,
			Number y1, int nodesCountY) {
		// The parent validates and builds the x-axis first. The y-values follow the same rules,
		// giving stepY = (y1 - y0) / (nodesCountY - 1).
		super(x0, x1, nodesCountX);

		// Checks correctness
		if (y0.compareTo(y1) >= 0)
			throw new IllegalArgumentException(
					"The initial coordinate y0 = "
							+ y0
							+ " should be less than final coordinate y1 = "
							+ y1 + ".");
		if (nodesCountY < 1)
			throw new IllegalArgumentException(
					"Number of nodes should be >= 1. Given value over Y is "
							+ nodesCountY + ".");

		this.y0 = y0;
		this.y1 = y1;
		this.nodesCountY = nodesCountY;

		stepY = minus(getY1(), getY0()).mult(
				1 / ((double) getNodesCountY() - 1.0));
	}

	public Uniform2DGrid(Number x0, int nodesCountX, Number stepX, Number y0,
			int nodesCountY, Number stepY) {
		super(x0, nodesCountX, stepX);

		if (nodesCountY < 1)
			throw new IllegalArgumentException(
					"Number of nodes should be >= 1. Given value over Y is "
							+ nodesCountY + ".");
		if (stepY.signum() <= 0)
			throw new IllegalArgumentException(
					"Step may not be less or equal to zero.");

		this.y0 = y0;
		this.nodesCountY = nodesCountY;
		this.stepY = stepY;

		// As along x, y1 is placed on the last node: y0 = 0, 3 nodes and a step of 2 give y1 = 4.
		this.y1 = getStepY().copy().mult((double) getNodesCountY() - 1).add(
				getY0());
	}

	public Uniform2DGrid(Number x0, Number x1, Number stepX, Number y0,
			Number y1, Number stepY) {
		super(x0, x1, stepX);

		// Checks correctness
		if (y0.compareTo(y1) >= 0)
			throw new IllegalArgumentException(
					"The initial coordinate y0 = "
							+ y0
							+ " should be less than final coordinate y1 = "
							+ y1 + ".");

		if (stepY.signum() <= 0)
			throw new IllegalArgumentException(
					"Step may not be less or equal to zero.");

		this.y0 = y0;
		this.y1 = y1;
		this.stepY = stepY;

		// Counts whole y-steps with the same nextUp rounding as the parent: y from 0 to 1 with a
		// step of 0.25 gives 4 + 1 = 5 nodes.
		this.nodesCountY = (int) Math.nextUp(minus(getY1(), getY0())
				.divide(getStepY()).doubleValue()) + 1;
	}

	public final void setY0(Number y0) {
		this.y0 = y0;

		if (y1 != null && nodesCountY != -1)
			stepY = minus(getY1(), getY0()).mult(
					1 / ((double) getNodesCountY() - 1.0));
	}

	public final Number getY0() {
		if (y0 == null)
			throw new IllegalArgumentException(
					"The initial coordinate Y0 wasn't set.");

		return y0;
	}

	public final void setY1(Number y1) {
		this.y1 = y1;

		if (y0 != null && nodesCountY != -1)
			stepY = minus(getY1(), getY0()).mult(
					1 / ((double) getNodesCountY() - 1.0));
	}

	public final Number getY1() {
		if (y1 == null)
			throw new IllegalArgumentException(
					"The final coordinate Y1 wasn't set.");

		return y1;
	}

	/**
	 * Note that both X- and Y-step are set to <code>step</code>.
	 */
	@Override
	public void setStep(Number step) {
		// Each axis recomputes its own count from its own bounds, so the same step can yield
		// different x and y counts.
		setStepX(step);
		setStepY(step);
	}

	public void setStepY(Number stepY) {
		if (stepY.signum() <= 0)
			throw new IllegalArgumentException(
					"Step may not be less or equal to zero.");

		this.stepY = stepY;
		if (y0 != null && y1 != null)
			nodesCountY = (int) Math.nextUp(minus(getY1(), getY0())
					.divide(getStepY()).doubleValue()) + 1;
	}

	public Number getStepY() {
		if (stepY == null)
			throw new IllegalArgumentException(
					"The grid step over Y wasn't set.");

		return stepY;
	}

	public void setNodesCountY(int nodesCountY) {
		if (nodesCountY < 1)
			throw new IllegalArgumentException(
					"Number of nodes should be >= 1. Given value over Y is "
							+ nodesCountY + ".");

		this.nodesCountY = nodesCountY;

		if (y0 != null && y1 != null)
			stepY = minus(getY1(), getY0()).mult(
					1 / ((double) getNodesCountY() - 1.0));
	}

	public int getNodesCountY() {
		if (nodesCountY == -1)
			throw new IllegalArgumentException(
					"The number of grid nodes over Y is not set.");

		return nodesCountY;
	}

	@Override
	public int size() {
		// Size of the whole lattice; for example, 3 x-nodes by 4 y-nodes give 12. The inherited
		// getNodes relies on this total to visit every node.
		return getNodesCountX() * getNodesCountY();
	}

	/**
	 * 
	 * @throws IllegalArgumentException
	 *             if the <tt>nodeIndex</tt> parameter is incorrect.
	 */
	@Override
	public Vector getPoint(int... nodeIndex) {
		if (nodeIndex == null || nodeIndex.length == 0)
			throw new IllegalArgumentException("Index of node wasn't set.");
		if (getY0().compareTo(getY1()) >= 0)
			throw new IllegalArgumentException("The initial coordinate y0 = "
					+ getY0() + " should be less than final coordinate y1 = "
					+ getY1() + ".");

		Vector point = createVector(getDimension());
		// A single index is an absolute position decoded by getNode. Two or more indices are read
		// as (x, y), and any extra ones are ignored. Each coordinate index is range-checked inside
		// getPointX or getPointY.
		if (nodeIndex.length == 1) {
			int[] coordinates = getNode(nodeIndex[0]);
			point.set(0, getPointX(coordinates[0]));
			point.set(1, getPointY(coordinates[1]));
		} else {
			point.set(0, getPointX(nodeIndex[0]));
			point.set(1, getPointY(nodeIndex[1]));
		}

		return point;
	}

	/**
	 * Nodes are numbered row by row: the x-index changes fastest.
	 */
	@Override
	public int[] getNode(int absoluteNodeIndex) {
		// With 3 nodes along x, absolute index 7 maps to x = 7 % 3 = 1 and y = 7 / 3 = 2; the
		// inverse is y · nodesCountX + x.
		int x = absoluteNodeIndex % getNodesCountX();
		int y = absoluteNodeIndex / getNodesCountX();

		return new int[] {x, y};
	}

	public Number getPointY(int nodeIndexY) {
		if (nodeIndexY < 0 || nodeIndexY >= getNodesCountY())
			throw new IllegalArgumentException(
					"Node index should be non-negative and less than number of nodes ("
							+ getNodesCountY() + "). Index is " + nodeIndexY
							+ ".");

		// Node j lies at y0 + j·stepY, with j in [0, nodesCountY - 1].
		return add(getY0(), getStepY().copy().mult(nodeIndexY));
	}

	/**
	 * 
	 * @return 2;
	 */
	@Override
	public int getDimension() {
		return 2;
	}

	/**
	 * Takes the grid bounds from a {@link Rectangular2DBoundary}; other
	 * boundaries are ignored.
	 */
	@Override
	public void setBoundary(Boundary boundary) {
		if (!(boundary instanceof Rectangular2DBoundary))
			return;

		Rectangular2DBoundary rectangularBoundary = (Rectangular2DBoundary) boundary;

		// Each axis takes its bounds from the domain's corner point and width: corner (1, 2) with
		// widths (3, 4) gives x in [1, 4] and y in [2, 6]. The counts are kept. Because each lower
		// bound is set before its upper bound, any step computed in between uses the old upper
		// bound and is replaced once the upper bound is set.
		setX0(rectangularBoundary.getDomain().getPoint(0));
		setX1(add(rectangularBoundary.getDomain().getPoint(0),
				rectangularBoundary.getDomain().getWidth(0)));
		setY0(rectangularBoundary.getDomain().getPoint(1));
		setY1(add(rectangularBoundary.getDomain().getPoint(1),
				rectangularBoundary.getDomain().getWidth(1)));
	}

	/**
	 * 
	 * @param dimension
	 *            must be in [0;getDimension()-1].
	 */
	@Override
	public int getNodesCount(int dimension) {
		// Dimension 1 is answered here. Any other index goes to the parent, which returns the x
		// count for 0 and rejects values outside [0, 1] because getDimension() now returns 2.
		if (dimension == 1)
			return getNodesCountY();
		else
			return super.getNodesCount(dimension);
	}
}
