/*
 * Concrete initial-value solver that stores points in a growable solution, or keeps only the final
 * point. The solution is either preset with setEmptySolution or built at the start of solve(); it
 * is cleared after each solve so the next run starts fresh.
 */
package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ode.solutions.FinalPointSolution;

public class DefaultInitialSolver extends AbstractInitialSolver {

    protected MutableODESolution emptySolution;
    /**
     * Current capacity of the solution being filled; it starts at initStepCount() and grows in
     * storePoint.
     */
    protected int pointCapacity = -1;
    protected boolean finalPointOnly = false;


    public DefaultInitialSolver() {}

    public DefaultInitialSolver(InitialAlgorithm alg) { super(alg); }

    public DefaultInitialSolver(InitialAlgorithm alg, StepAlgorithm stepAlg) { super(alg, stepAlg); }


    /**
     * Roughly doubles the capacity: index 500 gives 1001.
     */
    protected int getSolutionCapacity(int pointIndex) { return pointIndex + pointIndex + 1; }

    @Override
    protected MutableODESolution getMutableODESolution()
    {
        return emptySolution == null ? initSolution() : emptySolution;
    }

    protected MutableODESolution initSolution()
    {
        if (isFinalPointOnly())
            return new FinalPointSolution();

        pointCapacity = initStepCount();
        return initSolution(getProblem().getDimension(), pointCapacity);
    }


    public final boolean isFinalPointOnly() { return finalPointOnly; }

    public void setEmptySolution(MutableODESolution emptySolution) {
        this.emptySolution = emptySolution;
    }

    public void setFinalPointOnly(boolean newFinalPointOnly) {
        finalPointOnly = newFinalPointOnly;
    }

    @Override
    public void solve() throws SolveException {
        super.solve();
        emptySolution = null;
    }

    @Override
    public void storePoint(MutableODESolution sol, Number x, Vector y, int state, int pointIndex, Inexactitude inexact)
    {
        if (isFinalPointOnly()) {
            if (state != 1)
                return;
        }
        else if ((state != 1) && (pointIndex == pointCapacity)) {
            pointCapacity = getSolutionCapacity(pointIndex);
            // Grows before adding the point at the current capacity. The final point skips growth
            // even at that index. The extra slot leaves room for the point being added.
            sol.setPointCapacity(pointCapacity + 1);
        }
        sol.addPoint(x, y, pointIndex, inexact);
        // Closing at pointIndex marks the final point, which is the one reached or interpolated at
        // x1.
        if (state == 1)
            sol.close(pointIndex);
    }
}
