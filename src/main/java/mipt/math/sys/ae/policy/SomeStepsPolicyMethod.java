/*
 * Policy that allows one calculation, refuses the next iterationNumber calls, then allows one
 * again, repeating this cycle.
 */
package mipt.math.sys.ae.policy;

public class SomeStepsPolicyMethod extends BeginningPolicyMethod {
    private int iterationNumber = 1;
    private int counter = 0;

    public SomeStepsPolicyMethod() {}

    public SomeStepsPolicyMethod(int iterationNumber) {
        setIterationNumber(iterationNumber);
    }

    /**
     * Final because the constructor calls it. Values of zero or below become 1, and resetting
     * counter makes the next call return true.
     */
    public final void setIterationNumber(int iterationNumber) {
        if (iterationNumber <= 0)
            iterationNumber = 1;
        this.iterationNumber = iterationNumber;
        counter = 0;
    }

    public int getIterationNumber() {
        return iterationNumber;
    }

    /**
     * With iterationNumber 2 the calls return true, false, false, true, so one call in three is
     * allowed. The inherited firstDone flag is not used here.
     */
    public boolean canDoNextCalculation() {
        if (counter == 0) {
            counter = getIterationNumber();
            changedState = 1;
            return true;
        }
        counter--;
        changedState = 0;
        return false;
    }
}
