/*
 * Turns a step error vector into one scaled number: the largest |delta_i| divided by that
 * component's scale. Subclasses supply the scale, and checkScaleBase floors it at
 * MINIMUM_SCALE_BASE.
 */
package mipt.math.sys.num.ode;

import mipt.math.array.Vector;
import mipt.math.sys.num.Method;

/**
 * Методы расчета масштабов для оценки ошибки на шаге
 */
public abstract class ScaleForStepMethod implements Method {
    public static double MINIMUM_SCALE_BASE = 1e-7;
    
    public double calcDelta(final Vector delta, final StepAlgorithmContext context) {
        final int n = delta.size();
        double scaled = 0., current;
        for (int i = 0; i < n; i++) {
            // E.g. delta (1e-4, 3e-4) with scales (1, 0.5) gives 6e-4; an empty delta gives 0.
            current = delta.get(i).modulusValue() / getScaleBase(context, i);
            if (current > scaled) {
                scaled = current;
            }
        }
        return scaled;
    }

    protected abstract double getScaleBase(final StepAlgorithmContext context, final int iComponent);

    protected double checkScaleBase(double scaleBase) {
        return (scaleBase < MINIMUM_SCALE_BASE) ? MINIMUM_SCALE_BASE : scaleBase;
    }
}
