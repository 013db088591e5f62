/*
 * One-stage algorithm whose stage value is the problem's right part evaluated at the current (x,
 * y), ignoring the step; it reports order 1.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ode.ODEProblem;

public class DefaultInitialAlgorithm extends OneStageAlgorithm {

    @Override
    protected Vector calcR(ODEProblem problem, Number step, Number x, Vector y)
    {
        return problem.calcRightPart(x, y);
    }

    @Override
    public int getOrder() { return 1; }
}
