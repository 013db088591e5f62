/*
 * Steps an ODE by y_{n+1} = y_{n-1} + 2*h*f_n, a two-step scheme of order 2 that needs the point
 * before the current one from the context. Until that point exists, steps come from a configured
 * starting algorithm or, when none is set, from the inherited single-step nextPoint.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.DefaultInitialAlgorithm;
import mipt.math.sys.num.ode.DefaultInitialAlgorithmContext;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.ode.ODEProblem;

/**
 * This class implements explicit Euler method with central point:
 * y_{n + 1} = y_{n - 1} + 2*h*f_n.
 * 
 *  @see mipt.math.sys.num.ode.impl.ExplicitRKAlgorithm
 */
public class EulerWithCentralPointAlgorithm
    extends DefaultInitialAlgorithm
    implements MultistepInitialAlgorithm
{
  private InitialAlgorithm  initialPointAlgorithm = null;

  @Override
  public Vector nextPoint( ODEProblem problem, Number step, Number x, Vector y,
                           StepAlgorithmContext stepContext, InitialAlgorithmContext context)
      throws SolveException
  {
    // Point 1 of the context is y_{n-1}; null means the history is still too short.
    Vector yLast = context.getPoint(1);

    if (yLast == null) return solveInitialPoint(problem, step, x, y, stepContext, context);

    Vector r = calcR(problem, step, x, y);

    // The right part at (x, y) is published to stepContext before yNext is formed.
    stepContext.setRightPart(r);

    // Computes yLast + 2*h*r on a copy of r; e.g. h = 0.1, r = 3 and yLast = 1 give 1.6.
    Vector yNext = r.copyVector().product(step).product(2.0).sum(yLast);

    stepContext.setSolution(yNext);

    return yNext;
  }

  protected Vector solveInitialPoint( ODEProblem problem, Number step, Number x, Vector y,
                                     StepAlgorithmContext stepContext, InitialAlgorithmContext context)
  {
    if (getInitialPointAlgorithm() == null)
      return super.nextPoint(problem, step, x, y, stepContext, context);

    return getInitialPointAlgorithm().nextPoint( problem, step, x, y, stepContext, context);
  }

  @Override
  public InitialAlgorithmContext initContext()
  {
    // A history of two points is enough to reach y_{n-1}.
    return new DefaultInitialAlgorithmContext(this.getStepCount());
  }

  /**
   * Returns {@link #initialPointAlgorithm}
   */
  public final InitialAlgorithm getInitialPointAlgorithm()
  {
    return initialPointAlgorithm;
  }

  /**
   * Sets {@link #initialPointAlgorithm}
   */
  public void setInitialPointAlgorithm(InitialAlgorithm initialPointAlgorithm)
  {
    this.initialPointAlgorithm = initialPointAlgorithm;
  }

  public int getStepCount()
  {
    return 2;
  }

  public int getOrder()
  {
    return 2;
  }

  /**
   * Only an InitialAlgorithm is taken; other methods are ignored.
   */
  public void setMethod(Method method)
  {
    if (method instanceof InitialAlgorithm)
      this.setInitialPointAlgorithm( ( InitialAlgorithm) method);
  }
}
