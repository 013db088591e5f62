package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;

/**
 * Step algorithm that adjusts the step so that the step error (given by calcDelta) meets the accuracy.
 */
public abstract class AdaptStepAlgorithm implements StepAlgorithm {

  /**
   * Step method that never changes the step.
   */
  public static class FixedStepMethod implements StepMethod {
    public Number calcStep(double accuracy, double delta, StepAlgorithmContext context) {
      context.setShouldRepeatStep(false);
      return context.getOldStep();
    }
  }

  protected StepMethod stepMethod;
  protected ScaleForStepMethod scaleMethod;
  protected double accuracy;
  protected boolean accuracyRelative = false;
  protected Number initialStep, minimumStep, maximumStep;
  private double errorDelta;

  public AdaptStepAlgorithm() {
  }

  public AdaptStepAlgorithm(double accuracy, Number approxStep, StepMethod stepMethod) {
    this.accuracy = accuracy;
    this.initialStep = approxStep;
    this.stepMethod = stepMethod;
  }

  /**
   * @param minimumStep, maximumStep - bounds of the step (null for none)
   */
  public AdaptStepAlgorithm(double accuracy, boolean isAccuracyRelative, Number initialStep,
                            Number minimumStep, Number maximumStep, StepMethod stepMethod, ScaleForStepMethod scaleMethod) {
    this(accuracy, initialStep, stepMethod);
    this.accuracyRelative = isAccuracyRelative;
    this.minimumStep = minimumStep;
    this.maximumStep = maximumStep;
    this.scaleMethod = scaleMethod;
  }

  /**
   * Returns the step error vector of the last computed point (or null if it is unknown).
   */
  protected abstract Vector calcDelta(StepAlgorithmContext context);

  /**
   * Returns the initial step if no step was made yet, otherwise the step calculated by the step method
   * from the (scaled if the accuracy is relative) maximum component of the step error.
   */
  public Number getStep(StepAlgorithmContext context) {
    Number oldStep = context.getOldStep();
    if (oldStep == null) return initialStep;
    Vector delta = calcDelta(context);
    if (delta == null) return oldStep;
    if (accuracyRelative) errorDelta = getScaleMethod().calcDelta(delta, context);
    else {
      errorDelta = 0.;
      for (int i = 0; i < delta.size(); i++) errorDelta = Math.max(errorDelta, delta.get(i).modulusValue());
    }
    Number step = getStepMethod().calcStep(accuracy, errorDelta, context);
    if (minimumStep != null && step.compareTo(minimumStep) < 0) {
      step = minimumStep;
      context.setShouldRepeatStep(false);
    }
    if (maximumStep != null && step.compareTo(maximumStep) > 0) step = maximumStep;
    return step;
  }

  public StepAlgorithmContext initContext(InitialAlgorithm alg) {
    return new DefaultStepAlgorithmContext();
  }

  /**
   * Returns the step error found by the last getStep().
   */
  public final double getErrorDelta() {
    return errorDelta;
  }

  public StepMethod getStepMethod() {
    if (stepMethod == null) stepMethod = initStepMethod();
    return stepMethod;
  }

  protected StepMethod initStepMethod() {
    return new mipt.math.sys.num.ode.step.DoubledStepMethod();
  }

  public final ScaleForStepMethod getScaleMethod() {
    if (scaleMethod == null) scaleMethod = initScaleMethod();
    return scaleMethod;
  }

  protected ScaleForStepMethod initScaleMethod() {
    return new FullScaleForStepMethod();
  }

  public void setMethod(Method method) {
    stepMethod = (StepMethod) method;
  }
}
