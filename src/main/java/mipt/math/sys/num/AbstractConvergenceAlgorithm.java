/*
 * Base for iterative algorithms that hold a convergence limit and a norm operator. When either one
 * is read before it was set, it is created through an overridable init method and stored through
 * the setter, so subclass overrides of the setters also apply. setMethod routes a ConvergenceInfo
 * to the limit and any other Method to the norm slot.
 */
package mipt.math.sys.num;

import mipt.math.Number;

public abstract class AbstractConvergenceAlgorithm implements ConvergenceAlgorithm {
    private ConvergenceInfo info;
    private NormOperator normMethod;

    public AbstractConvergenceAlgorithm() {
    }


    public AbstractConvergenceAlgorithm(ConvergenceInfo info) {
        setConvergenceInfo(info);
    }


    public AbstractConvergenceAlgorithm(ConvergenceInfo info, NormOperator normMethod) {
        setConvergenceInfo(info);
        setNormMethod(normMethod);
    }

    // Algorithm
    public void setMethod(Method method) {
        // Any Method that is neither a ConvergenceInfo nor a NormOperator makes the cast throw
        // ClassCastException.
        if (method instanceof ConvergenceInfo)
            setConvergenceInfo((ConvergenceInfo) method);
        else
            setNormMethod((NormOperator) method);
    }

    // ConvergenceAlgorithm
    public void setConvergenceInfo(ConvergenceInfo info) {
        this.info = info;
    }

    public final ConvergenceInfo getConvergenceInfo() {
        if (info == null)
            setConvergenceInfo(initConvergenceInfo());
        return info;
    }

    protected ConvergenceInfo initConvergenceInfo() {
        // Default limit: tolerance 0.001, relative error, at most 100 iterations.
        return new ConvergenceInfo(0.001, true, 100);
    }

    public final NormOperator getNormMethod() {
        if (normMethod == null)
            setNormMethod(initNormMethod());
        return normMethod;
    }

    protected NormOperator initNormMethod() {
        return new DefaultNormOperator();
    }

    public void setNormMethod(NormOperator normMethod) {
        this.normMethod = normMethod;
    }

    /**
     * Only a NaN value counts as divergence; infinities do not.
     */
    protected boolean isDivergence(Number Xi) {
        return Double.isNaN(Xi.doubleValue());
    }
}
