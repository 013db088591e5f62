package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.num.ode.InitialAlgorithmWrapper;
import mipt.math.sys.num.ode.StepAlgorithm;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.step.RungeStepAlgorithm;
import mipt.math.sys.ode.ODEProblem;

/**
 * Wrapper algorithm to calculate next step using two step-calculations.
 */
public class TwoStepInitialAlgorithm extends InitialAlgorithmWrapper //@mathImpl:Richardson
{
  /**
   * extrapolationMode is checked first in nextPoint, so it overrides betterStepSolution when both
   * are set.
   */
  private boolean betterStepSolution = false;
  private boolean extrapolationMode = false;

  public TwoStepInitialAlgorithm()
  {
  }

  public TwoStepInitialAlgorithm(InitialAlgorithm algorithm)
  {
    super(algorithm);
  }

  public TwoStepInitialAlgorithm(InitialAlgorithm algorithm, boolean extrapolationMode)
  {
    super(algorithm);
    setExtrapolationMode(extrapolationMode);
  }

  /**
   * If the flag is true the values of the 2-steps error and
   * the solution are returned otherwise the 1-step error is returned and the
   * solution is the 1-step solution.
   */
  public final boolean isBetterStepSolution()
  {
    return betterStepSolution;
  }

  public void setBetterStepSolution(boolean betterStepSolution)
  {
    this.betterStepSolution = betterStepSolution;
  }

  /**
   * If extrapolation mode is true next point PLUS error will be calculated
   * and solution will the value of the next point.
   */
  public boolean isExtrapolationMode()
  {
    return extrapolationMode;
  }

  public void setExtrapolationMode(boolean extrapolationMode)
  {
    this.extrapolationMode = extrapolationMode;
  }

  /**
   * Richardson factor 1/(2^p - 1) for comparing one full step with two half steps; for order 4 it
   * is 1/15, for order 2 it is 1/3.
   */
  protected double calcOrderFactor(int order) // always for 2 steps
  {
    return 1/(Math.pow(2, order) - 1);
  }

  //for overriding
  public Vector correctPoint(ODEProblem problem, Number cStep, Number x, Vector cResult,
                             Vector result, StepAlgorithmContext cStepAlg,
                             StepAlgorithm context) throws SolveException
  {
    return result;
  }

  public Vector nextPoint(ODEProblem problem, Number cStep, Number x, Vector cResult,
                          StepAlgorithmContext cStepAlg,
                          InitialAlgorithmContext context) throws SolveException
  {
    //calculate step with wrapped
    Vector result = getAlgorithm().nextPoint(problem, cStep, x, cResult, cStepAlg, context);
    // Kept before the half steps run so the full step's right part can be put back into the
    // context when the one-step solution is returned.
    Vector cRightPart = isBetterStepSolution() ? null : cStepAlg.getRightPart();

    //calculate two steps
    Number halfStep = cStep.copy().mult(0.5);
    Vector resultHalfStep = getAlgorithm().nextPoint(problem, halfStep, x, cResult, cStepAlg,
                                                     context);
    // The second half step starts at x + h/2 from the first half step's result, so both half steps
    // together span the same interval as the full step.
    resultHalfStep = getAlgorithm().nextPoint(problem, halfStep,
                                              Number.add(x, halfStep), resultHalfStep, cStepAlg,
                                              context);

    //calculate error
    Vector delta;
    // In each branch the subtraction is done on a vector that is not returned afterwards;
    // extrapolation clones resultHalfStep because it is still needed below.
    if(isExtrapolationMode())
      delta = resultHalfStep.cloneVector().subtract(result).product(orderFactor);
    else if(isBetterStepSolution())
      delta = result.subtract(resultHalfStep).product(orderFactor);
    else
      delta = resultHalfStep.subtract(result).product(orderFactor);

    ((RungeStepAlgorithm.DeltaContext)cStepAlg).setDelta(delta);

    //calculate best solution
    if(isExtrapolationMode())
    {
      // Extrapolated value is the two-half-step solution plus delta, using a clone so
      // resultHalfStep itself is not summed into.
      result = resultHalfStep.cloneVector();
      result = result.sum(delta);
      return result;
    }
    else if(isBetterStepSolution()) return resultHalfStep;
    else
    {
      // The half steps ran last on cStepAlg, so the full step's solution and right part are
      // restored to match the returned one-step result.
      cStepAlg.setSolution(result);
      cStepAlg.setRightPart(cRightPart);
      return result;
    }
  }
}
