/*
 * Chooses each step size from a context it creates for a given initial algorithm.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.sys.num.Algorithm;

public interface StepAlgorithm extends Algorithm {
    Number getStep(StepAlgorithmContext context);
    StepAlgorithmContext initContext(final InitialAlgorithm alg);
}
