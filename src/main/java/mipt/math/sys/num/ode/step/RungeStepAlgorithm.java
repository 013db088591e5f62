/*
 * Adds a context that carries a delta vector to the adaptive step algorithm. initContext hands out
 * a DeltaContext, and calcDelta reads back whatever vector was last stored in it with setDelta, so
 * the delta has to be put into the context before calcDelta runs.
 */
package mipt.math.sys.num.ode.step;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.ode.AdaptStepAlgorithm;
import mipt.math.sys.num.ode.DefaultStepAlgorithmContext;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.ScaleForStepMethod;
import mipt.math.sys.num.ode.StepAlgorithmContext;
import mipt.math.sys.num.ode.StepMethod;

/**
 * It only contains new context for automatic step adjust.
 *
 */
public class RungeStepAlgorithm extends AdaptStepAlgorithm {

    /**
     * The delta field starts as null and changes only through setDelta.
     */
    public static class DeltaContext extends DefaultStepAlgorithmContext {
        private Vector delta;

        public final Vector getDelta() {
            return delta;
        }

        public void setDelta(Vector delta) {
            this.delta = delta;
        }
    }

    public RungeStepAlgorithm() {
    }

    public RungeStepAlgorithm(double accuracy, Number approxStep, StepMethod stepMethod) {
        super(accuracy, approxStep, stepMethod);
    }

    public RungeStepAlgorithm(double accuracy, boolean isAccuracyRelative, Number initialStep,
                              Number minimumStep, Number maximumStep, StepMethod stepMethod, ScaleForStepMethod scaleMethod) {
        super(accuracy, isAccuracyRelative, initialStep, minimumStep, maximumStep, stepMethod, scaleMethod);
    }

    /**
     * The cast needs a context made by initContext; any other context type throws
     * ClassCastException. If setDelta was never called, the result is null.
     */
    protected Vector calcDelta(StepAlgorithmContext context) {
        return ((DeltaContext) context).getDelta();
    }

    public StepAlgorithmContext initContext(InitialAlgorithm alg) {
        return new DeltaContext();
    }
}
