/*
 * Policy that permits every calculation step and always reports a changed state of 1.
 */
package mipt.math.sys.ae.policy;

public class AlwaysPolicyMethod implements CalculationPolicyMethod {
    public boolean canDoNextCalculation() {
        return true;
    }

    public int getChangedState() {
        return 1;
    }
}
