/*
 * Forwards context creation, order and next-point computation to a wrapped InitialAlgorithm, and
 * leaves subclasses to define correctPoint and how the order maps to orderFactor. orderFactor is
 * recomputed whenever the wrapped algorithm or its method changes, so it keeps matching getOrder.
 * Inexactitude calls are passed on only when the wrapped algorithm is an InexactAlgorithm.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.ode.ODEProblem;

public abstract class InitialAlgorithmWrapper implements InitialAlgorithm, InexactAlgorithm {
    private InitialAlgorithm algorithm;
    protected double orderFactor;

    public InitialAlgorithmWrapper() {
    }

    public InitialAlgorithmWrapper(final InitialAlgorithm algorithm) {
        setAlgorithm(algorithm);
    }

    public final InitialAlgorithm getAlgorithm() {
        return algorithm;
    }

    /**
     * The algorithm must be non-null, since its order is read at once to compute orderFactor.
     */
    public void setAlgorithm(final InitialAlgorithm algorithm) {
        this.algorithm = algorithm;
        orderFactor = calcOrderFactor(algorithm.getOrder());
    }

    protected abstract double calcOrderFactor(final int order);

    public abstract Vector correctPoint(ODEProblem problem, Number step, Number x, Vector y, Vector yNext,
                                        StepAlgorithmContext stepContext, StepAlgorithm stepAlgorithm) throws SolveException;

    public Vector nextPoint(ODEProblem problem, Number step, Number x, Vector y,
                            StepAlgorithmContext stepContext, InitialAlgorithmContext context) throws SolveException {
        return getAlgorithm().nextPoint(problem, step, x, y, stepContext, context);
    }

    public final InitialAlgorithmContext initContext() {
        return getAlgorithm().initContext();
    }

    public final int getOrder() {
        return getAlgorithm().getOrder();
    }

    /**
     * A method that is itself an InitialAlgorithm replaces the wrapped algorithm; any other method
     * is handed to the wrapped one, and orderFactor is recomputed because its order may have
     * changed.
     */
    public void setMethod(final Method method) {
        if (method instanceof InitialAlgorithm) {
            setAlgorithm((InitialAlgorithm) method);
        } else {
            getAlgorithm().setMethod(method);
            orderFactor = calcOrderFactor(getAlgorithm().getOrder());
        }
    }

    /**
     * Returns null when the wrapped algorithm does not track inexactitude.
     */
    public final Inexactitude getInexactitude() {
        if (!(getAlgorithm() instanceof InexactAlgorithm))
            return null;
        return ((InexactAlgorithm) getAlgorithm()).getInexactitude();
    }

    /**
     * Does nothing when the wrapped algorithm does not track inexactitude.
     */
    public void clearInexactitude() {
        if (getAlgorithm() instanceof InexactAlgorithm)
            ((InexactAlgorithm) getAlgorithm()).clearInexactitude();
    }
}
