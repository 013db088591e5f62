/*
 * Takes scale bases from an array the user supplies. Components past the end of the array reuse
 * the first entry, and each value goes through checkScaleBase.
 */
package mipt.math.sys.num.ode.step;

import mipt.math.sys.num.ode.ScaleForStepMethod;
import mipt.math.sys.num.ode.StepAlgorithmContext;

public class UserScaleForStepMethod extends ScaleForStepMethod {

    private double[] scaleBases;

    public UserScaleForStepMethod() {
    }

    public UserScaleForStepMethod(double[] scaleBases) {
        setScaleBases(scaleBases);
    }

    /**
     * With the no-arg constructor and no setter call, scaleBases is null, so this throws. An empty
     * array also fails, because index 0 is used as the fallback.
     */
    protected double getScaleBase(StepAlgorithmContext context, int iComponent) {
        return checkScaleBase((iComponent >= scaleBases.length) ? (scaleBases[0]) : (scaleBases[iComponent]));
    }

    public final double[] getScaleBases() {
        return scaleBases;
    }

    /**
     * The array reference is stored as given, so later changes to it change the bases.
     */
    public void setScaleBases(final double[] scaleBases) {
        this.scaleBases = scaleBases;
    }

}
