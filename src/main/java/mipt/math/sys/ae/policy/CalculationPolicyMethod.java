/*
 * Interface for deciding whether another calculation step may run, layered on ArrayFunctionMethod.
 */
package mipt.math.sys.ae.policy;

import mipt.math.sys.num.array.ArrayFunctionMethod;

public interface CalculationPolicyMethod extends ArrayFunctionMethod {
    public boolean canDoNextCalculation();
}
