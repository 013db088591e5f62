package mipt.crec.lab.compmath.poisson.math;

import mipt.math.Number;
import mipt.math.sys.pde.BoundaryCondition;
import mipt.math.sys.pde.BoundaryConditionsContainer;
import mipt.math.sys.pde.Rectangular2DBoundary;
import mipt.math.sys.pde.poisson.Rectangle2DBoundaryConditionContainer;

/**
 * The rectangle X0 &lt;= x &lt;= X1, Y0 &lt;= y &lt;= Y1 of the Poisson lab with a condition on each side,
 * as the lab's data sets them (field by field).
 */
public class RectangleBoundaryConditions extends Rectangular2DBoundary {

  /** X0, X1, Y0, Y1. */
  protected Number left, right, top, bottom;

  protected BoundaryCondition leftCondition, rightCondition, topCondition, bottomCondition;

  private Rectangle domain;

  private boolean conditionsMade;

  public Rectangle getDomain() {
    if (domain == null)
      domain = new Rectangle(new Number[] {left, top}, new Number[] {Number.minus(right, left), Number.minus(bottom, top)});
    return domain;
  }

  public BoundaryConditionsContainer getBoundaryCondition() {
    if (!conditionsMade) {
      conditionsMade = true;
      setBoundaryCondition(new Rectangle2DBoundaryConditionContainer(topCondition, bottomCondition, rightCondition, leftCondition));
    }
    return super.getBoundaryCondition();
  }
}
