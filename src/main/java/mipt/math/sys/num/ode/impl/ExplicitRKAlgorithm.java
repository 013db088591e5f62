/*
 * Runs explicit Runge-Kutta stages over a Butcher table and supplies default tables for orders 1
 * to 6. calcR evaluates each stage at an argument built only from stages already computed, which
 * is what makes the table explicit, and returns all the stage vectors.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ode.ODEProblem;

/**
 * This class implements explicit Runge Kutta method.
 */
public class ExplicitRKAlgorithm
extends RungeKuttaAlgorithm
{
  public ExplicitRKAlgorithm()
  {
  }

  public ExplicitRKAlgorithm(ButcherTable table)
  {
    super(table);
  }

  public void setTable(ButcherTable table)
  {
    // Rejects any table not marked explicit by getImplicit() == -1.
    if (table.getImplicit() != -1)
      throw new IllegalArgumentException(
        "Trying to use explicit Runge-Kutta method with implicit coefficients");

    super.setTable(table);
  }

  protected Vector[] calcR(ODEProblem problem, Number step, Number x, Vector y)
  {
    // Assigns the inherited table field from getTable() before its size and nodes are read.
    table = this.getTable();
    int n = table.getSize();

    double[] a = table.getA();

    Vector[] r = new Vector[n];

    // Time arguments are computed only for non-autonomous problems; otherwise X stays null.
    boolean calcX = !problem.isAutonomous();

    for (int i = 0; i < n; ++i)
    {
      Number X = null;

      if (calcX) X = calcTimeArgument(x, step, a[i]);

      // Stage i is built from y and r[0..i-1], so the stages must be computed in this order.
      Vector Y = calcVectorArgument(i, y, step, r);

      r[i] = problem.calcRightPart( X, Y);
    }

    return r;
  }

  protected ButcherTable initDefaultTable()
  {
    return initOrder4Default();
  }

  public static ButcherTable initOrder1Default()
  {
    // No coefficient rows and one weight of 1 for the single stage.
    return new DefaultButcherTable(new double[0][], new double[]{1.0},
                                   1);
  }

  public static ButcherTable initOrder2Default()
  {
    double[][] b = {new double[0],
                   new double[]{1.0}};
    double[] c = new double[]{1 / 2.0, 1 / 2.0};

    return new DefaultButcherTable(b, c, 2);
  }

  public static ButcherTable initOrder3Default()
  {
    double[][] b = new double[3][];
    b[1] = new double[]{1.0};
    b[2] = new double[]{1 / 4.0, 1 / 4.0};

    double[] c = new double[]{1 / 6.0, 1 / 6.0, 2 / 3.0};

    return new DefaultButcherTable(b, c, 3);
  }

  public static ButcherTable initOrder4Default()
  {
    // Row 0 stays null because the first stage uses y alone; row i holds the factors of stages
    // 0..i-1.
    double[][] b = new double[4][];
    b[1] = new double[]{.5};
    b[2] = new double[]{0, .5};
    b[3] = new double[]{0, 0, 1};

    double tmp = 1 / 6.0;
    // Weights 1/6, 1/3, 1/3 and 1/6 add up to 1.
    double[] c = new double[]{tmp, 2 * tmp, 2 * tmp, tmp};

    return new DefaultButcherTable(b, c, 4);
  }

  public static ButcherTable initOrder5Default()
  {
    // Seven stages; row 6 repeats the weights and its own weight is 0, so the last stage adds
    // nothing to the weighted sum.
    double[][] a = new double[7][];
    a[1] = new double[]{1 / 5.0};
    a[2] = new double[]{3 / 40.0, 9 / 40.0};
    a[3] = new double[]{44 / 45.0, -56 / 15.0, 32 / 9.0};
    a[4] = new double[]{19372 / 6561.0, -25360 / 2187.0, 64448 / 6561.0,
                -212 / 729.0};
    a[5] = new double[]{9017 / 3168.0, -355 / 33.0, 46732 / 5247.0,
                49 / 176.0, -5103 / 18656.0};
    a[6] = new double[]{35 / 384.0, 0, 500 / 1113.0, 125 / 192.0, -2187 / 6784.0,
                11 / 84.0};

    double[] c = new double[]{35 / 384.0, 0, 500 / 1113.0, 125 / 192.0,
                    -2187 / 6784.0, 11 / 84.0, 0};
    return new DefaultButcherTable(a, c, 5);
  }

  public static ButcherTable init5stage5()
  {
    double[][] a = new double[5][];
    a[1] = new double[]{1 / 3.0};
    a[2] = new double[]{1 / 6.0, 1 / 6.0};
    a[3] = new double[]{1 / 8.0, 0, 3 / 8.0};
    a[4] = new double[]{1 / 2.0, 0, -3 / 2.0, 2};

    double tmp = 1 / 6.0;
    // Five stages with weights 1/6, 0, 0, 2/3, 1/6.
    double[] c = new double[]{tmp, 0, 0, 2 / 3.0, tmp};

    return new DefaultButcherTable(a, c, 5);
  }

  public static ButcherTable initOrder6Default()
  {
    double[][] b = new double[7][];
    b[1] = new double[]{.5};
    b[2] = new double[]{2 / 9.0, 4 / 9.0};
    b[3] = new double[]{7 / 36.0, 2 / 9.0, -1 / 12.0};
    b[4] = new double[]{-35 / 144.0, -55 / 36.0, 35 / 48.0, 15 / 8.0};
    b[5] = new double[]{-1 / 360.0, -11 / 36.0, -1 / 8.0, 1 / 2.0, 1 / 10.0};
    b[6] = new double[]{ -41 / 260.0, 22 / 13.0, 43 / 156.0, -118 / 39.0,
                    32 / 195.0, 80 / 39.0};

    // Weights 0.065 + 0.275 + 0.275 + 0.16 + 0.16 + 0.065 add up to 1, and stage 1 has weight 0.
    double[] c = new double[]{.065, 0, .275, .275, .16, .16, .065};

    return new DefaultButcherTable(b, c, 6);
  }
}
