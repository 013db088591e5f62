/*
 * Inexactitude record for adaptive stepping: a deviation, an iteration count and the step used,
 * chained to another inexactitude. The step is kept in the ratio slot inherited from
 * TwoAlgInexactitude.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.TwoAlgInexactitude;

public class AdaptStepInexactitude extends TwoAlgInexactitude {

    public AdaptStepInexactitude(Inexactitude other) { super(other); }

    public AdaptStepInexactitude(double deviation, int iterationCount, Number step, Inexactitude other)
    {
        super(deviation, iterationCount, other);
        setStep(step);
    }

    public AdaptStepInexactitude(Number deviation, int iterationCount, Number step, Inexactitude other)
    {
        super(deviation, iterationCount, other);
        setStep(step);
    }

    public final Number getStep() { return getRatio(); }

    public void setStep(Number step) { setRatio(step); }

}
