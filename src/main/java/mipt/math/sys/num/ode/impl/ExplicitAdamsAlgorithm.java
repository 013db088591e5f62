/*
 * Runs Adams schemes that are explicit: b[0] is zero, so the sum built by AdamsAlgorithm already
 * is the next point, and the starting points come from an explicit Runge-Kutta method of matching
 * order.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.ode.ODEProblem;

public class ExplicitAdamsAlgorithm
extends AdamsAlgorithm
{
  /**
   * Creates empty method
   */
  public ExplicitAdamsAlgorithm()
  {
  }

  /**
   * Creates method with concrete coefficients.
   */
  public ExplicitAdamsAlgorithm(Coefficients coefficients)
  {
    super(coefficients);
  }

  public void setCoefficients(Coefficients coefficients)
  {
    // Only coefficients with b[0] == 0 pass; those created lazily by initDefaultCoefficients never
    // go through this check.
    if (coefficients.getImplicit() != -1)
      throw new IllegalArgumentException(
        "Trying to use explicit linear multistep method with implicit coefficients");

    super.setCoefficients(coefficients);
  }

  protected InitialAlgorithm initInitialPointAlgorithm()
  {
     RungeKuttaAlgorithm.ButcherTable c;
    // Orders 1 to 4 get the Runge-Kutta table of the same order; any other value, including 0 or a
    // negative one, gets the order 5 table.
    switch (this.getCoefficients().getOrder())
    {
      case 1:
        c = ExplicitRKAlgorithm.initOrder1Default();
        break;
      case 2:
        c = ExplicitRKAlgorithm.initOrder2Default();
        break;
      case 3:
        c = ExplicitRKAlgorithm.initOrder3Default();
        break;
      case 4:
        c = ExplicitRKAlgorithm.initOrder4Default();
        break;
      default:
        c = ExplicitRKAlgorithm.initOrder5Default();
        break;
    }

    return new mipt.math.sys.num.ode.impl.ExplicitRKAlgorithm(
      c);
  }


  @Override
  protected Vector calcNextStep(Vector oldSum, ODEProblem problem,
                                Number step, Number xNext, Vector y,
                                InitialAlgorithmContext context) throws SolveException
  {
    // The sum is returned unchanged as y_{n+1}; when right parts are kept, f(xNext, y_{n+1}) is
    // appended so the next step finds it at index 0.
    if (this.isRightPartStored(context))
      context.addPoint(problem.calcRightPart(xNext, oldSum));

    return oldSum;
  }
  protected Coefficients initDefaultCoefficients()
  {
    return initOrder4Default();
  }

  public static Coefficients initOrder2Default()
  {
    // b[0] = 0 keeps the scheme explicit; with a = {1, -1} this gives a step count of 2.
    double[] b = new double[]{0.0, 3.0 / 2, -0.5};

    return new DefaultCoefficients(b, 2);
  }

  public static Coefficients initOrder3Default()
  {
    double[] b = new double[]{0.0, 23.0 / 12, -4.0 / 3, 5.0 / 12};

    return new DefaultCoefficients(b, 3);
  }

  public static Coefficients initOrder4Default()
  {
    double[] b = new double[]{0.0, 55.0 / 24, -59.0 / 24, 37.0 / 24, -3.0 / 8};

    return new DefaultCoefficients(b, 4);
  }
}
