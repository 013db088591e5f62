package mipt.math.sys.num.ae.iter;

import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.num.Algorithm;

/**
 * General interface for Algebraic Equation solving iteration step algorithm
 */
public interface IterativeAEAlgorithm extends Algorithm {
    /**
     * willCalcDeviation lets the step keep the difference for getDeviationVector.
     */
    public Vector calcStep(AEProblem problem, Vector X0, boolean willCalcDeviation);
    
    public Vector getDeviationVector(Vector xNext, Vector x);
}
