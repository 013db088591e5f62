/*
 * Caches the Jacobian from the parent in M and recomputes it only when the calculation policy
 * allows it or no matrix is cached yet. The reported changed state comes from that policy, which
 * defaults to an AlwaysPolicyMethod created on first use.
 */
package mipt.math.sys.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.ae.policy.AlwaysPolicyMethod;
import mipt.math.sys.ae.policy.CalculationPolicyMethod;

/**
 * Задача, в которой якобиан пересчитывается лишь тогда, когда это
 * разрешает политика вычислений; иначе возвращается ранее
 * рассчитанная матрица.
 */
public class PolicyDiffNonlinAEProblem extends DiffNonlinAEProblem {
    protected Matrix M = null;
    
    private CalculationPolicyMethod policyMethod = null;
    
    public PolicyDiffNonlinAEProblem() {
        super();
    }

    public PolicyDiffNonlinAEProblem(MultiVectorFunction F) {
        super(F);
    }
    
    public PolicyDiffNonlinAEProblem(MultiVectorFunction F, 
                                     MultiMatrixFunction dFdX) {
        super(F, dFdX);
    }
    
    
    public Matrix calcMatrix(Vector x) {
        // The first call always computes, because M is null. Afterwards, a refusal from the policy
        // returns the cached matrix even when x has changed.
        if (!getPolicyMethod().canDoNextCalculation() && M != null) {
            return M;
        }
        M = super.calcMatrix(x);
        return M;
    }
    
    
    public void setPolicyMethod(CalculationPolicyMethod policyMethod) {
        this.policyMethod = policyMethod;
    }
    
    public CalculationPolicyMethod getPolicyMethod() {
        if (policyMethod == null) {
            policyMethod = new AlwaysPolicyMethod();
        }
        return policyMethod;
    }
    
    
    public final int getChangedState() {
        return getPolicyMethod().getChangedState();
    }
}
