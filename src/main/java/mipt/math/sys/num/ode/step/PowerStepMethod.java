package mipt.math.sys.num.ode.step;

import mipt.math.Number;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.StepMethod;

/**
 * Changes the step by a power of the reciprocal dimensionless error.
 */
public class PowerStepMethod implements StepMethod {

    /**
     * Neither power is validated; a positive power makes the factor shrink the step when delta > 1
     * and grow it when delta < 1.
     */
    protected double increasePower;
    protected double decreasePower;

    protected double safety = 0.9;
    protected double maxIncreaseFactor = 5.0;
    protected double minDecreaseFactor = 0.1;

    /**
     * Constructs & sets algorithm parameters
     */
    public PowerStepMethod(double increasePower, double decreasePower) {
        setIncreasePower(increasePower);
        setDecreasePower(decreasePower);
    }

    /**
     * @param safety    is multiplied to calculated new step in order to ensure tolerance would not be exceeded at next
     *                  step.
     */
    public PowerStepMethod(double increasePower, double decreasePower, double safety, double maxFactor,
                           double minFactor) {
        // Powers are set first, then the limits. Each limit setter silently ignores an
        // out-of-range value, so the default stays in place.
        this(increasePower, decreasePower);
        setSafety(safety);
        setMaxIncreaseFactor(maxFactor);
        setMinDecreaseFactor(minFactor);
    }

    /**
     * Calculates new step by formula: <br>
     * h(new) = h(old)*safety*(1/delta)^power, where power is increasePower or decreasePower
     **/
    public Number calcStep(double accuracy, double delta, StepAlgorithmContext context) {
        // Dimensionless quantity, measures accuracy in terms of current tolerance.
        // Its reciprocal value would be used in formula for increasing and decreasing.
        delta = calcDimensionlessDelta(accuracy, delta, context);

        // Prevents division by zero.
        if (delta < 1.E-8)
            delta = 1.E-8;

        // The floor above caps this at 1e8, so pow() never sees an infinite base.
        final double oneOverDelta = 1.0 / delta;
        double stepFactor = oneOverDelta;

        // accuracy is satisfied: increase step.
        if (delta < 1.0) {
            // For example, delta = 0.01 and increasePower = 0.2 give 0.9 * 100^0.2 ≈ 2.26.
            stepFactor = safety * Math.pow(stepFactor, increasePower);
            // Stops one very accurate step from growing the step without bound (default cap 5).
            if (stepFactor > maxIncreaseFactor)
                stepFactor = maxIncreaseFactor;

            // The step just taken is accepted.
            context.setShouldRepeatStep(false);
        } else { // i.e. if (delta >= 1.0) --- accuracy is NOT satisfied: decrease step.
            // For example, delta = 4 and decreasePower = 0.25 give 0.9 * 0.25^0.25 ≈ 0.64.
            stepFactor = safety * Math.pow(stepFactor, decreasePower);

            // Limits how far a single rejection can shrink the step (default 0.1, i.e. tenfold).
            if (stepFactor < minDecreaseFactor)
                stepFactor = minDecreaseFactor;

            // The step failed tolerance and must be redone with the returned size.
            context.setShouldRepeatStep(true);
        }

        // Multiplies copy() of the old step rather than the step stored in the context.
        return context.getOldStep().copy().mult(stepFactor);
    }

    /**
     * Error divided by accuracy. A zero accuracy makes the ratio infinite, which takes the
     * decrease branch. Subclasses may override this to use a relative measure.
     */
    protected double calcDimensionlessDelta(double accuracy, double delta, StepAlgorithmContext context) {
        return delta / accuracy;
    }

    /**
     * The more the delta is greater than 1 the more step is decreased
     */
    public void setDecreasePower(double decreasePower) {
        this.decreasePower = decreasePower;
    }

    /**
     * The more the delta is less than 1 the more step is increased
     */
    public void setIncreasePower(double increasePower) {
        this.increasePower = increasePower;
    }

    /**
     * Factor of overall step change        <br>
     * 1 <= maxIncreaseFactor <= infinity   <br>
     * Default value is 5.0.
     */
    public void setMaxIncreaseFactor(double maxIncreaseFactor) {
        // Values below 1 are ignored and the previous value is kept.
        if (maxIncreaseFactor >= 1.0)
            this.maxIncreaseFactor = maxIncreaseFactor;
    }

    /**
     * Factor of single step change which is performed only if step should be repeated        <br>
     * 0 <= minDecreaseFactor <= 1                                                    <br>
     * Default value is 0.1.
     */
    public void setMinDecreaseFactor(double minDecreaseFactor) {
        // Negative values are ignored and the previous value is kept.
        if (minDecreaseFactor >= 0.0)
            this.minDecreaseFactor = minDecreaseFactor;
    }

    public void setSafety(double safety) {
        // Zero or negative safety is ignored and the previous value is kept.
        if (safety > 0.0) {
            this.safety = safety;
        }
    }

    public final double getDecreasePower() {
        return decreasePower;
    }

    public final double getIncreasePower() {
        return increasePower;
    }

    public final double getMaxIncreaseFactor() {
        return maxIncreaseFactor;
    }

    public final double getMinDecreaseFactor() {
        return minDecreaseFactor;
    }

    public final double getSafety() {
        return safety;
    }

}
