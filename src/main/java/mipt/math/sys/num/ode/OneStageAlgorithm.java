/*
 * Advances a one-stage scheme: a subclass gives the slope r, and the next point is y + step·r.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.ode.ODEProblem;

public abstract class OneStageAlgorithm implements InitialAlgorithm {
    public Vector nextPoint(ODEProblem problem, final Number step, final Number x, final Vector y,
                            StepAlgorithmContext stepContext, InitialAlgorithmContext context) throws SolveException {
        final Vector r = calcR(problem, step, x, y);
        // The right part and the result are published to the step context so step-size logic can
        // scale its error estimate by them; e.g. y=1, r=2 and step 0.1 give 1.2.
        stepContext.setRightPart(r);
        final Vector yNext = r.product(step).sum(y);
        stepContext.setSolution(yNext);
        return yNext;
    }

    public InitialAlgorithmContext initContext() {
        return null;
    }

    public void setMethod(final Method method) {
    }

    protected abstract Vector calcR(final ODEProblem problem, final Number step, final Number x, final Vector y);
}
