/*
 * Holds the ODE problem and the last solution for solver subclasses. solve(ODEProblem) sets the
 * problem, runs the subclass's solve(), and returns whatever solution that run stored through
 * setSolution.
 */
package mipt.math.sys.num.ode;

import mipt.math.sys.Problem;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.Solution;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.ode.ODEProblem;

public abstract class AbstractODESolver implements ODESolver {

    protected ODEProblem problem;
    protected ODESolution solution;

    public final ODEProblem getODEProblem() { return problem; }

    public final ODESolution getODESolution() { return solution; }

    @Override
    public final Problem getProblem() { return getODEProblem(); }

    @Override
    public final Solution getSolution() { return getODESolution(); }

    /**
     * Methods are ignored here; solvers are configured through their algorithms instead.
     */
    @Override
    public void setMethod(Method method)
    {
        // do nothing
    }

    @Override
    public void setProblem(ODEProblem problem) { this.problem = problem; }

    /**
     * Any Problem that is not an ODEProblem fails the cast.
     */
    @Override
    public void setProblem(Problem problem) { setProblem((ODEProblem)problem); }

    protected void setSolution(ODESolution solution) { this.solution = solution; }

    @Override
    public ODESolution solve(ODEProblem problem) throws SolveException
    {
        setProblem(problem);
        solve();
        return getODESolution();
    }
}
