package mipt.math.sys.num.ode.step;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ode.AdaptStepAlgorithm;
import mipt.math.sys.num.ode.DefaultStepAlgorithmContext;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmWrapper;
import mipt.math.sys.num.ode.ScaleForStepMethod;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.StepMethod;
import mipt.math.sys.num.ode.impl.RungeKuttaAlgorithm;

/**
 * This step algorithm is used for calculating the step of methods with several stages
 * which gives two numbers of order of method: the lower (p-1) and the given <b>p</b>.
 * In the algo we need using this difference for finding delta(error) of step. Lets call this
 * difference <b>err</b>.
 * <p>
 * <b>Algorithm.</b>
 * <p>For standard Embeddded Runge-Kutta methods (of p order)
 * for step with X starting value and h step
 *          the difference will be calculated as
 *         err =  sum( d[i] * R[i] ) (multiplied by h if shouldMultDeltaByStep()),
 * where d[i] are the C[i] coefficients difference between two methods: of "p" order
 * and "p-1" order and R[i] are right parts from result of step calculation (if there are
 * more 1 right parts for one step (like as runge-kutta has at least 2 for multistage step) all
 * of them should be summed like
 *
 *  R[i] := sum(r[i])
 *
 *  For more accurate calculation you can scale C[i] to the size of stage i.e. we should use
 *  C[i] := C^p[i]*h instead of C^p[i]
 * <p>
 * Note that all the coefficients differences can be calculated as d[i] = C[i](p) - C[i](p-1)
 * (p order method's coefficient C[i] minus p-1 order method's coefficient) because both runge-kutta methods should be written in
 * single general form.
 * </p>
 */
public class EmbeddedRKStepAlgorithm extends AdaptStepAlgorithm
{
  public static interface Coefficients extends Method
  {
    /**
     * Returns difference between coefficient of Runge-Kutta e.,
     * in the formula for finding difference between two order of Runge-Kutta method.
     */
    double getCoefficient(int index);

    int size();
  }

  public static class DefaultCoefficients implements Coefficients
  {
    /**
     * Per-stage coefficient differences d[i] between the order p and order p-1 formulas.
     */
    private double[] DC;
    public DefaultCoefficients() {}

    public DefaultCoefficients(double[] DC)
    {
      this.setCoefficients(DC);
    }

    /**
     * Clow needs at least C.length entries; C = {0.5, 0.5} and Clow = {1, 0} give {-0.5, 0.5}.
     */
    public DefaultCoefficients(double[] C, double[] Clow)
    {
      DC = new double[C.length];
      for(int i = 0; i < C.length; i++)
        DC[i] = C[i] - Clow[i];
    }

    public double getCoefficient(int index)
    {
      return DC[index];
    }

    public int size()
    {
      return DC.length;
    }

    public void setCoefficient(int index, double coeff)
    {
      DC[index] = coeff;
    }

    public void setCoefficients(double[] dC)
    {
      // Keeps the caller's array itself, so setCoefficient also writes into that array.
      DC = dC;
    }
  }

  /**
   * Non-static, so each context belongs to an EmbeddedRKStepAlgorithm instance.
   */
  public class RKContext extends DefaultStepAlgorithmContext
  {
    private Vector[] R;

    public Vector[] getR()
    {
      return R;
    }

    /**
     * Stores copies of the given right parts.
     */
    public void setR(Vector[] R)
    {
      // Copies are stored so later changes to the passed vectors do not alter the stored stage
      // right parts.
      this.R = new Vector[R.length];
      for(int i = 0; i < R.length; i++)
        this.R[i] = R[i].cloneVector();
    }
  }

  private boolean multDeltaByStep = false;

  /**
   * The order of the method which uses this context for calculating next point.
   */
  protected int order = -1;

  /**
   * Must be set before initContext, which compares its size with the Runge-Kutta stage count.
   */
  private Coefficients coeffs;

  public EmbeddedRKStepAlgorithm()
  {
  }

  public EmbeddedRKStepAlgorithm(Coefficients coeffs)
  {
    setCoefficients(coeffs);
  }

  public EmbeddedRKStepAlgorithm(Coefficients coeffs, double accuracy,
                                 Number startingStep, StepMethod stepMethod)
  {
    super(accuracy, startingStep, stepMethod);
    setCoefficients(coeffs);
  }

  /**
   * @param startingStep - initial step of the ODE solve and the first step of the algorithm
   * @param minimumStep - the lower bound of the allowed step in this algorithm
   * @param maximumStep - the upper bound of the allowed step in this algorithm
   * @param stepMethod - the method to calculate the step
   * @param scaleForStepMethod - the scale algorithm the method to calculate the scale
   */
  public EmbeddedRKStepAlgorithm(Coefficients coeffs, double accuracy, boolean isAccuracyRelative,
                             Number startingStep, Number minimumStep, Number maximumStep,
                             StepMethod stepMethod, ScaleForStepMethod scaleForStepMethod)
  {
    super(accuracy, isAccuracyRelative, startingStep, minimumStep, maximumStep,
          stepMethod, scaleForStepMethod);
    setCoefficients(coeffs);
  }

  /**
   * If the problem is nullummpotent i.e. fn(t) = const delta should be calculated
   * as <code> delta = sum( (C'[i])^p * (R[i])^p * h ) + (R[i])^p </code>
   * but (R[i])^p conatants and should be assumed as a debris. So we can multiply
   * delta by h (false by default).
   * ( In this case we can not use less then h step steps algorithms because
   *   error will not less h not matter it is stable or unstable. )
   */
  public boolean shouldMultDeltaByStep()
  {
    return multDeltaByStep;
  }

  public void setMultDeltaByStep(boolean multDeltaByStep)
  {
    this.multDeltaByStep = multDeltaByStep;
  }

  public final Coefficients getCoefficients()
  {
    return coeffs;
  }

  public void setCoefficients(Coefficients coeffs)
  {
    // Fewer than 2 coefficients cannot give a difference between two embedded formulas.
    if(coeffs.size() < 2)
      throw new IllegalStateException("Embedded Runge-Kutta is only for 2 more stages");
    this.coeffs = coeffs;
  }

  public void setMethod(Method coeffs)
  {
    setCoefficients((Coefficients)coeffs);
  }

  protected Vector calcDelta(StepAlgorithmContext context)
  {
    // The loop length comes from R, so there must be at least R.length coefficients.
    Vector[] R = ((RKContext)context).getR();
    Vector err = R[0].product(coeffs.getCoefficient(0));
    for(int i = 1; i < R.length; i++)
      err = err.sum(R[i].product(coeffs.getCoefficient(i)));
    // Multiplying by the old step makes the error sum(d[i] * R[i]) * h.
    return shouldMultDeltaByStep() ? err.product(context.getOldStep()) : err;
  }

  public StepAlgorithmContext initContext(InitialAlgorithm method)
  {
    // Only one wrapper level is removed; a doubly wrapped Runge-Kutta algorithm is rejected.
    if(method instanceof InitialAlgorithmWrapper)
      method = ((InitialAlgorithmWrapper)method).getAlgorithm();
    if(!(method instanceof RungeKuttaAlgorithm))
      throw new IllegalStateException("EmbeddedRKStepAlgorithm can be used only with RungeKuttaAlgorithm");
    else if(((RungeKuttaAlgorithm)method).getTable().getSize() != coeffs.size())
      throw new IllegalStateException("EmbeddedRKStepAlgorithm coefficients count must be equal to RungeKutta stage count");

    // order stays -1 until this runs, and the default step method built in initStepMethod depends
    // on it.
    order = method.getOrder();
    if(order < 2)
      throw new IllegalStateException("Embedded Runge-Kutta is only for 2nd or more order of accuracy methods");

    return new RKContext();
  }

  /**
   * Returns the method to calculate the step; by default a PowerStepMethod
   * with increase power 1/order and decrease power 1/(order-1).
   */
  public final StepMethod getStepMethod()
  {
    if(stepMethod == null) stepMethod = initStepMethod();
    return stepMethod;
  }

  protected StepMethod initStepMethod()
  {
    // order is at least 2 after initContext, so order - 1 is never 0; order 4 gives powers 0.25
    // and 1/3.
    return new PowerStepMethod(1.0/order, 1.0/(order - 1));
  }
}
