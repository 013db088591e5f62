/*
 * Picks the next step by comparing the error with the accuracy. It keeps the old step, doubles it
 * when the error is small enough, or halves it and asks for the step to be repeated.
 */
package mipt.math.sys.num.ode.step;

import mipt.math.Number;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.StepMethod;

public class DoubledStepMethod implements StepMethod
{
  /**
   * Zero means unset. The first accepted step then sets it to accuracy/4 and keeps that value.
   */
  protected double accuracyToIncrease = 0;

  public DoubledStepMethod() {}

  public DoubledStepMethod(double accuracyToIncrease)
  {
    this.accuracyToIncrease = accuracyToIncrease;
  }

  /**
   * Order 4 with accuracy 1e-6 gives 1e-6/32 = 3.125e-8.
   */
  public DoubledStepMethod(int order, double accuracy)
  {
    //delta < accuracy/(2^h)
    accuracyToIncrease = accuracy/Math.pow(2, order+1);
  }

  public Number calcStep(double accuracy, double delta, StepAlgorithmContext context)
  {
    if(delta <= accuracy)
    {
      context.setShouldRepeatStep(false);
      if(accuracyToIncrease == 0)
      {
        //delta < (1/4)*accuracy
        accuracyToIncrease = accuracy/4;
      }
      //keep the step unless delta is small enough to double it
      if(delta >= accuracyToIncrease) return context.getOldStep();
      return context.getOldStep().copy().mult(2);
    }
    else
    {
      context.setShouldRepeatStep(true);
      return context.getOldStep().copy().mult(0.5);
    }
  }
}
