/*
 * Supplies one constant step for every step of an ODE solve. The step is set directly, from a
 * numeric value, or by splitting the problem's interval into a given number of parts. Because the
 * step never depends on history, its context is an EmptyContext that keeps only the old step and
 * reports no repeat.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.ode.ODEProblem;

/**
 * Фиксированный шаг для всех шагов
 */
public class FixedStepAlgorithm implements StepAlgorithm {
    protected Number step;

    /**
     * Context that discards the solution, the right part, the current x and the repeat flag; only
     * the old step round-trips.
     */
    public static class EmptyContext implements StepAlgorithmContext {
        private Number oldStep;

        public void setSolution(final Vector solution) {
        }

        public Vector getSolution() {
            return null;
        }

        public void setRightPart(final Vector rightPart) {
        }

        public Vector getRightPart() {
            return null;
        }

        public void setOldStep(Number oldStep) {
            this.oldStep = oldStep;
        }

        public Number getOldStep() {
            return oldStep;
        }

        public void setShouldRepeatStep(final boolean shouldRepeatStep) {
        }

        public boolean shouldRepeatStep() {
            return false;
        }

        public Number getCurrentX() {
            return null;
        }

        public void setCurrentX(final Number X) {
        }
    }

    public FixedStepAlgorithm() {
    }

    public FixedStepAlgorithm(final double stepValue) {
        setStepValue(stepValue);
    }

    public FixedStepAlgorithm(final ODEProblem problem, final int fixedPointCount) {
        setStep(problem, fixedPointCount);
    }

    public FixedStepAlgorithm(final ODEProblem problem, final Number fixedStep) {
        setStep(problem, fixedStep);
    }

    /**
     * The context is ignored; the same step is returned on each call.
     */
    public Number getStep(final StepAlgorithmContext context) {
        return step;
    }

    public void setMethod(final Method method) {
    }

    public void setStep(final ODEProblem problem, final int fixedPointCount) {
        // Step is the interval length over the point count, e.g. length 2 split into 4 gives 0.5.
        step = Number.createScalar(problem.intervalLength() / fixedPointCount);
    }

    public void setStep(final ODEProblem problem, final Number fixedStep) {
        // The problem is not consulted; the given step is used as is.
        step = fixedStep;
    }

    public StepAlgorithmContext initContext(final InitialAlgorithm alg) {
        return new EmptyContext();
    }

    public final Number getStep() {
        return step;
    }

    public void setStep(final Number step) {
        this.step = step;
    }

    public void setStepValue(final double stepValue) {
        setStep(Number.createScalar(stepValue));
    }
}
