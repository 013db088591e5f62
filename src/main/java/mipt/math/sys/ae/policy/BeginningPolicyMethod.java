/*
 * Policy that allows only the first calculation. The first canDoNextCalculation call returns true
 * and sets the changed state to 1. Every later call returns false and sets it to 0.
 */
package mipt.math.sys.ae.policy;

public class BeginningPolicyMethod implements CalculationPolicyMethod {
    private boolean firstDone = false;
    /**
     * Reads 10 until canDoNextCalculation is first called.
     */
    protected int changedState = 10;

    public boolean canDoNextCalculation() {
        if (!firstDone) {
            firstDone = true;
            changedState = 1;
            return true;
        }
        changedState = 0;
        return false;
    }

    public int getChangedState() {
        return changedState;
    }
}
