/*
 * Inexact algorithm that stops by a convergence limit and measures its error with a pluggable norm
 * operator.
 */
package mipt.math.sys.num;

public interface ConvergenceAlgorithm extends InexactAlgorithm {
    public void setConvergenceInfo(ConvergenceInfo info);

    public ConvergenceInfo getConvergenceInfo();

    public void setNormMethod(NormOperator normMethod);

    public NormOperator getNormMethod();
}
