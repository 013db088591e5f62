package mipt.math.sys.num.ode.step;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.ode.AdaptStepAlgorithm;
import mipt.math.sys.num.ode.ScaleForStepMethod;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.StepMethod;

/**
 * <p>
 * This algorithm can be used with all initial algorithms which returns delta = the right part
 * because error of the step is defined as following:
 * error =  norma of dy/dt.
 * Note that this solution can have coordialty errors in relative accuracy
 * because it does not distinct linear dimensions of different coodrinates
 * When you need to dinstinct linear dimensions it is neccessary to set derivative scale
 * (<code>setDerivativeScale(double)</code> - by default the scale = 1).
 * If you need to set derivative scale for distinct independent dimension for coordinates
 * you can set XScale (<code>setXScale(double)</code>).
 * Caution: you can set only one scale: X or derivative.
 * </p>
 * <p>
 * <b>Algorithm.</b>
 * The new step is calculated by the step method (<code>DerivativeStepMethod</code> by default)
 * from error/accuracy.
 * Do not repeat the step.
 * </p>
 */
public class DerivativeStepAlgorithm extends AdaptStepAlgorithm
{
  /**
   * Holds either an x scale or a derivative scale; each setter clears the other to NaN, so at most
   * one is active.
   */
  public static class DerivativeScaleMethod extends ScaleForStepMethod
  {
    protected double xScale = Double.NaN;
    protected double dydxScale = Double.NaN;

    protected double getScaleBase(StepAlgorithmContext context, int iComponent)
    {
      // With neither scale set the base is 1, i.e. the derivative norm is used unscaled.
      if(Double.isNaN(xScale) && Double.isNaN(dydxScale)) return 1;
      // With an x scale the base is |y_i| / xScale, e.g. y_i = 10 and xScale = 2 give 5; otherwise
      // the derivative scale is used directly.
      return checkScaleBase((Double.isNaN(dydxScale))?
                            context.getSolution().get(iComponent).modulusValue()/xScale : dydxScale);
    }

    public final double getXScale()
    {
      return xScale;
    }

    /**
     * @param xScale -  the independent variable (x) scale
     */
    public void setXScale(double xScale)
    {
      // Zero or negative x scales are rejected because the x scale is a divisor above.
      if(xScale <= 0)
        throw new IllegalArgumentException("The scale for DerivativeScaleAlgorithm should be positive value of independent variable x");
      this.xScale = xScale;
      dydxScale = Double.NaN;
    }

    public final double getDerivativeScale()
    {
      return dydxScale;
    }

    public void setDerivativeScale(double dydxScale)
    {
      if(xScale <= 0)
        throw new IllegalArgumentException("The scale for DerivativeScaleAlgorithm should be positive value");
      this.dydxScale = dydxScale;
      // Clearing xScale makes getScaleBase use dydxScale from now on.
      xScale = Double.NaN;
    }
  }

  public static class DerivativeStepMethod extends PowerStepMethod
  {
    public DerivativeStepMethod(double increasePower, double decreasePower)
    {
      super(increasePower, decreasePower);
    }

    public DerivativeStepMethod(double increasePower, double decreasePower,
                                double safety, double maxFactor, double minFactor)
    {
      super(increasePower, decreasePower, safety, maxFactor, minFactor);
    }

    /**
     * Delta relative to accuracy; delta 0.02 with accuracy 0.01 gives 2.
     */
    protected double calcDimensionlessDelta(double accuracy, double delta,
                                            StepAlgorithmContext context)
    {
      return delta/accuracy;
    }

    public Number calcStep(double accuracy, double delta,
                                  StepAlgorithmContext context)
    {
      Number step = super.calcStep(accuracy, delta, context);
      // delta here is the derivative norm, not the error of the step taken, so the step is
      // accepted and only the next step size changes.
      context.setShouldRepeatStep(false); // no repeated step for derivative calculation
      return step;
    }
  }

  public static class DerivativeDoubledStepMethod extends DoubledStepMethod
  {
    public DerivativeDoubledStepMethod()
    {
      super();
    }

    public DerivativeDoubledStepMethod(double accuracyToIncrease)
    {
      super(accuracyToIncrease);
    }

    public DerivativeDoubledStepMethod(int order, double accuracy)
    {
      super(order, accuracy);
    }

    public Number calcStep(double accuracy, double delta,
                                  StepAlgorithmContext context)
    {
      Number step = super.calcStep(accuracy, delta, context);
      context.setShouldRepeatStep(false); // no repeated step for derivative calculation
      return step;
    }
  }

  public DerivativeStepAlgorithm()
  {
  }

  /**
   * @param accuracy - error to reach on the Euclidian norm
   * @param isAccuracyRelative - specifies: the accuracy is relative
   * @param startingStep - initial step of the ODE solve and the first step of the algorithm
   * @param minimumStep - the lower bound of the allowed step in this algorithm
   * @param maximumStep - the upper bound of the allowed step in this algorithm
   * @param stepMethod - the method to calculate the step
   * @param scaleForStepMethod - the scale algorithm the method to calculate the scale
   */
  public DerivativeStepAlgorithm(double accuracy, boolean isAccuracyRelative,
                             Number startingStep,
                             Number minimumStep, Number maximumStep,
                             StepMethod stepMethod,
                             ScaleForStepMethod scaleForStepMethod)
  {
    super(accuracy, isAccuracyRelative, startingStep, minimumStep, maximumStep,
          stepMethod, scaleForStepMethod);
  }

  public DerivativeStepAlgorithm(double accuracy, Number approxStep,
                            StepMethod stepMethod)
  {
    super(accuracy, approxStep, stepMethod);
  }

  protected Vector calcDelta(StepAlgorithmContext context)
  {
    // The right part dy/dx of the last step serves as delta.
    return context.getRightPart();
  }

  public final StepMethod getStepMethod()
  {
    // Created lazily so a subclass's initStepMethod is used when no method was supplied.
    if(stepMethod == null) stepMethod = initStepMethod();
    return stepMethod;
  }

  protected ScaleForStepMethod initScaleMethod()
  {
    return new DerivativeScaleMethod();
  }

  protected StepMethod initStepMethod()
  {
    return new DerivativeStepMethod(0.33, 0.5);
  }

  /**
   * Requires the scale method to be a DerivativeScaleMethod, the default from initScaleMethod; any
   * other kind fails the cast.
   */
  public void setXScale(double xScale)
  {
    ((DerivativeScaleMethod)getScaleMethod()).setXScale(xScale);
  }

  public void setDerivativeScale(double derivativeScale)
  {
    ((DerivativeScaleMethod)getScaleMethod()).setDerivativeScale(derivativeScale);
  }
}
