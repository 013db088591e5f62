package mipt.math.sys.pde.poisson;

import mipt.math.array.Vector;
import mipt.math.sys.pde.AbstractBoundaryConditionContainer;
import mipt.math.sys.pde.BoundaryCondition;
import mipt.math.sys.pde.Rectangular2DBoundary;

/**
 * Boundary conditions of the four sides of a rectangle (see Rectangular2DBoundary.border()).
 */
public class Rectangle2DBoundaryConditionContainer extends AbstractBoundaryConditionContainer<Rectangular2DBoundary> {

  /**
   * Conditions of the sides TOP, BOTTOM, RIGHT, LEFT.
   */
  protected BoundaryCondition[] conditions;

  public Rectangle2DBoundaryConditionContainer(BoundaryCondition top, BoundaryCondition bottom,
                                               BoundaryCondition right, BoundaryCondition left) {
    conditions = new BoundaryCondition[]{top, bottom, right, left};
  }

  /**
   * Returns the condition of the side the point lies on (at a corner, left or right side first).
   */
  public BoundaryCondition getBoundaryCondition(Vector point) {
    return conditions[getBoundary().border(point.get(0), point.get(1)) - 1];
  }

  /**
   * Returns the type of the conditions if it is the same on all sides, MIXED otherwise.
   */
  public int getType() {
    int type = conditions[0].getType();
    for (BoundaryCondition condition : conditions)
      if (condition.getType() != type) return BoundaryCondition.MIXED;
    return type;
  }
}
