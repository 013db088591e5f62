/*
 * Takes each component's scale base as the modulus of that component in the context's current
 * solution.
 */
package mipt.math.sys.num.ode.step;

import mipt.math.sys.num.ode.ScaleForStepMethod;
import mipt.math.sys.num.ode.StepAlgorithmContext;

/**
 * Uses solution components in order to scale */
public class SimpleScaleForStepMethod extends ScaleForStepMethod {

    protected double getScaleBase(StepAlgorithmContext context, int iComponent) {
        return context.getSolution().get(iComponent).modulusValue();
    }

}
