/*
 * Wraps an InitialAlgorithm and shifts each proposed next point by the change in the step error
 * estimate: yNext + orderFactor * (deltaPrevious - delta). The previous delta is kept between
 * calls, so the wrapper carries state from one step to the next.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.AdaptStepAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmWrapper;
import mipt.math.sys.num.ode.StepAlgorithm;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.step.RungeStepAlgorithm;
import mipt.math.sys.ode.ODEProblem;

/**
 * Extrapolation wrapper for initial point calculation: corrects the next point
 * by the scaled difference between the previous and the current delta vectors.
 */
class ExtrapolationInitialAlgorithm
extends InitialAlgorithmWrapper
{
  protected Vector deltaPrevious = null;

  /**
   * Upper bound on the step algorithm's error delta; above it no correction is applied.
   */
  private double maximumDelta = 0.1;

  /**
   * Creates empty wrapper.
   * @see mipt.math.sys.num.ode.InitialAlgorithmWrapper#InitialAlgorithmWrapper
   */
  public ExtrapolationInitialAlgorithm()
  {
    super();
  }

  /**
   * Creates the initial wrapper, which wraps the initial method.
   * @see mipt.math.sys.num.ode.InitialAlgorithmWrapper#InitialAlgorithmWrapper
   */
  public ExtrapolationInitialAlgorithm(InitialAlgorithm algorithm)
  {
    super(algorithm);
  }

  public final double getMaximumDelta()
  {
    return maximumDelta;
  }

  public void setMaximumDelta(double maximumDelta)
  {
    this.maximumDelta = maximumDelta;
  }

  @Override
  protected double calcOrderFactor(int order)
  {
    // E.g. order 4 gives 1/6.
    return 1.0 / ( (double)order + 2);
  }

  protected Vector getDeltaVector( StepAlgorithmContext stepContext)
  {
    // Falls back to the solution vector when the context carries no delta.
    if (stepContext instanceof RungeStepAlgorithm.DeltaContext)
      return ( (mipt.math.sys.num.ode.step.RungeStepAlgorithm.DeltaContext)
              stepContext).getDelta();
    else
      return stepContext.getSolution();
  }

  public Vector correctPoint( ODEProblem problem, Number step, Number x, Vector y,
                               Vector yNext, StepAlgorithmContext stepContext,
                               StepAlgorithm stepAlg)
      throws SolveException
  {
    Vector delta = getDeltaVector(stepContext);

    if (delta == null) return yNext;
    // On the first call or when the error is too large, the delta is only remembered. The cast to
    // AdaptStepAlgorithm runs only when deltaPrevious is set, and stepAlg must then be one.
    if (deltaPrevious == null || ( (AdaptStepAlgorithm)stepAlg).getErrorDelta() >
        this.getMaximumDelta())
    {
      deltaPrevious = delta;
      return yNext;
    }
    else
    {
      // E.g. order factor 1/6 with deltas 0.6 and then 0.3 adds 0.05 to yNext.
      Vector diff = deltaPrevious.subtract(delta).product(orderFactor);
      deltaPrevious = delta;
      return diff.sum(yNext);
    }
  }
}
