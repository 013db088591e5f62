/*
 * Advances an ODE solution by a linear multistep scheme whose arrays a and b come from a
 * Coefficients object, created lazily by the subclass when none was set. nextPoint hands steps to
 * a separate starting algorithm until the context holds enough history. It then builds the
 * explicit part of the scheme from the weighted stored right parts and earlier solutions, and
 * passes it to the subclass hook calcNextStep, which yields the new point. The context keeps
 * either past solutions or past right parts, and isRightPartStored decides which sum is used.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.DoubleArrayMethod;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.DefaultInitialAlgorithmContext;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.ode.ODEProblem;

/**
 * A generic base class for implementation of the one step class of
 * linear multistep methods
 */
public abstract class AdamsAlgorithm
implements MultistepInitialAlgorithm
{
  private Coefficients coefficients;

  /**
   * Coefficients of a linear multistep method.
   */
  public interface Coefficients extends Method
  {
    public int         getASize();

    public int         getBSize();

    public double[]    getA();

    public double[]    getB();

    public int         getImplicit();

    public int         getOrder();
  }

  /**
   * Keeps the arrays exactly as given; b[0] is the weight of the new point's right part, so it
   * alone decides whether the scheme is implicit.
   */
  public static class DefaultCoefficients
  implements Coefficients
  {
    protected double[]   a;

    protected double[]   b;

    protected int        implicit;

    protected int        order = -1;

    protected DefaultCoefficients()
    {
    }

    public DefaultCoefficients(double a[], double b[], int order)
    {
      this.setA(a);
      this.setB(b);
      this.setOrder(order);
    }

    public DefaultCoefficients(double a[], double b, int order)
    {
      this(a, new double[] { b }, order);
    }

    public DefaultCoefficients(double b[], int order)
    {
      // Uses a = {1, -1}, the Adams form y_{n+1} = y_n + h*sum(b_i*f).
      this(new double[] { 1.0, -1.0 }, b, order);
    }

    public void setA(double[] a)
    {
      this.a = a;
    }

    public void setB(double[] b)
    {
      this.b = b;
      // -1 marks an explicit scheme because b[0] is zero, and 1 marks an implicit one;
      // ExplicitAdamsAlgorithm rejects anything but -1.
      this.implicit = b[0] == 0.0 ? -1 : 1;
    }

    public void setOrder(int order)
    {
      this.order = order;
    }

    public final int getASize()
    {
      return a.length;
    }

    public final int getBSize()
    {
      return b.length;
    }

    public final double[] getA()
    {
      return a;
    }

    public final double[] getB()
    {
      return b;
    }

    public final int getImplicit()
    {
      return implicit;
    }

    public final int getOrder()
    {
      return order;
    }
  }

  public AdamsAlgorithm()
  {
  }

  public AdamsAlgorithm(Coefficients coefficients)
  {
    this.setCoefficients(coefficients);
  }

  public final Coefficients getCoefficients()
  {
    if (coefficients == null) coefficients = this.initDefaultCoefficients();
    return coefficients;
  }

  protected abstract Coefficients initDefaultCoefficients();

  public void setCoefficients(Coefficients coefficients)
  {
    this.coefficients = coefficients;
  }

  public final int getOrder()
  {
    return this.getCoefficients().getOrder();
  }

  public final int getStepCount()
  {
    // The number of previous points the scheme reaches back to; e.g. explicit order 4 has b of
    // length 5 and a of length 2, giving max(2, 5) - 1 = 4.
    return Math.max(this.getCoefficients().getASize(), this
                    .getCoefficients().getBSize()) - 1;
  }
  
  private InitialAlgorithm initialPointAlgorithm;
  
  public void setMethod(Method method)
  {
    // Accepts three kinds of configuration; any other Method is ignored.
    if (method instanceof Coefficients)
      this.setCoefficients((Coefficients)method);
    else if (method instanceof DoubleArrayMethod)
    {
      DoubleArrayMethod array = (DoubleArrayMethod)method;
      // Reads array[0] as the a coefficients and array[1] as b, so b[0] of the second row sets
      // implicitness.
      this.setCoefficients(
        new DefaultCoefficients(array.getArray()[0], array.getArray()[1], 
                               array.getOrder()));
    }
    else if (method instanceof InitialAlgorithm)
    {
      this.setInitialPointAlgorithm((InitialAlgorithm)method);
    }
  }

  public final InitialAlgorithm getInitialPointAlgorithm()
  {
    if (initialPointAlgorithm == null) 
      initialPointAlgorithm = this.initInitialPointAlgorithm();
    return initialPointAlgorithm;
  }

  protected abstract InitialAlgorithm initInitialPointAlgorithm();

  public void setInitialPointAlgorithm(InitialAlgorithm initialPointAlgorithm)
  {
    this.initialPointAlgorithm = initialPointAlgorithm;
  }

  public InitialAlgorithmContext initContext()
  {
    // With a single b weight the plain context is used; otherwise the context reports that
    // solutions are not stored, which makes isRightPartStored true and keeps right parts in the
    // history.
    if (this.getCoefficients().getBSize() == 1)
      return new DefaultInitialAlgorithmContext(this.getStepCount());
    else
      return new DefaultInitialAlgorithmContext(this.getStepCount())
      {
        public final boolean isSolutionStored()
        {
          return false;
        }
      };
  }

  protected boolean isRightPartStored(InitialAlgorithmContext context)
  {
    return !context.isSolutionStored();
  }

  public Vector nextPoint(ODEProblem problem, Number step, Number x, Vector y,
                          StepAlgorithmContext stepContext, InitialAlgorithmContext context)
  throws SolveException
  {
    Number xNext = null;

    // xNext stays null for autonomous problems, where calcRightPart gets no time argument.
    if (!problem.isAutonomous()) xNext = x.copy().add(step);

    int availableIndex = context.getLastAvailablePointIndex();

    // Empty history: seed it with f at the current point so index 0 exists.
    if (availableIndex < 0)
    {
      context.addPoint(problem.calcRightPart(x, y));
      availableIndex = 0;
    }

    //First stage
    if (availableIndex + 1 < this.getStepCount())
    {
      // History still too short: the starting algorithm produces the point. With step count 4 this
      // happens while availableIndex is 0, 1 or 2, and each new right part f(xNext, y) is
      // appended.
      y = nextInitialPoint(availableIndex, problem, step, x, y, stepContext,
                           context);

      if (this.isRightPartStored(context))
        context.addPoint(problem.calcRightPart(xNext, y));

      return y;
    }

    Vector sum = null;
    // h times the sum over i >= 1 of b_i*f, leaving the b[0] term to calcNextStep.
    if (this.isRightPartStored(context))
      sum = calcSumF(problem, step, x, y, context).product(step);

    if (context.isSolutionStored())
    {
      Vector sumY = this.calcSumY(context);
      // Stored solutions enter with opposite sign, moving the a_i*y terms to the right-hand side.
      sumY.setMinusElements();

      if (sum == null)
        sum = sumY;
      else
        sum = sum.sum(sumY);
    }
    else
    {
      // Without stored solutions only the current y is used, weighted by -a[1]; with a = {1, -1}
      // and b = {0, 1.5, -0.5} the sum becomes y_n + h*(1.5 f_n - 0.5 f_{n-1}).
      double a1 = -this.getCoefficients().getA()[1];
      if (a1 != 0.0)
      {
        if (sum == null)
          sum = y.cloneVector().product(a1);
        else
          sum = sum.sum(y.cloneVector().product(a1));
      }
    }

    y = calcNextStep(sum, problem, step, xNext, y, context);

    // Only this branch records the solution here; in the first stage the starting algorithm
    // receives the same stepContext.
    stepContext.setSolution( y);
  
    return y;
  }

  public Vector nextInitialPoint(int index, ODEProblem problem, Number step,
                                 Number x, Vector y, StepAlgorithmContext stepContext,
                                 InitialAlgorithmContext context)
  throws SolveException
  {
    return getInitialPointAlgorithm().nextPoint(problem, step, x, y, stepContext,
                              context);
  }

  final protected Vector calcSumF(ODEProblem problem, Number step,
                                  Number x, Vector y, InitialAlgorithmContext context)
  {
    Vector sum = null;
    // Walks i from the oldest weight down to 1, skipping zero weights; the result is null when
    // every weight past index 0 is zero.
    for (int i = this.getCoefficients().getBSize() - 1; i > 0; --i)
    {
      double b = this.getCoefficients().getB()[i];
      if (b != 0.0)
      {
        Vector v = this.getF(i, problem, null, null, context).cloneVector().product(b);
        if (sum == null)
          sum = v;
        else
          sum = sum.sum(v);
      }
    }
    return sum;
  }

  final protected Vector calcSumY(InitialAlgorithmContext context)
  {
    Vector sum = null;
    for (int i = this.getCoefficients().getASize() - 1; i > 0; --i)
    {
      double a = this.getCoefficients().getA()[i];
      if (a != 0.0)
      {
        Vector v = this.getY(i, context).cloneVector().product(a);
        if (sum == null)
          sum = v;
        else
          sum = sum.sum(v);
      }
    }
    return sum;
  }

  protected Vector getY(int index, InitialAlgorithmContext context)
  {
    // Scheme index i maps to context point i - 1, so a[1] and b[1] pair with point 0.
    return context.getPoint(index - 1);
  }

  protected Vector getF(int index, ODEProblem problem, Number X, Vector Y,
                        InitialAlgorithmContext context)
  {
    // Index 0 computes the right part from X and Y and appends it to the history.
    if (index > 0)
      return context.getPoint(index - 1);
    else
    {
      Vector f = problem.calcRightPart(X, Y);
      context.addPoint(f);
      return f;
    }
  }

  /**
   * Receives the explicit part built in nextPoint, which lacks the b[0] term, and returns the next
   * solution.
   */
  protected abstract Vector calcNextStep( Vector oldSum, ODEProblem problem, Number step,
                                         Number xNext, Vector y, InitialAlgorithmContext context)
  throws SolveException;
}
