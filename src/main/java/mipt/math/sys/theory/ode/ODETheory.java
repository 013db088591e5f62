/*
 * Extends ODEProblemSolver with methods that return an ODETheorySolution.
 */
package mipt.math.sys.theory.ode;

import mipt.math.sys.ode.ODEProblem;
import mipt.math.sys.ode.ODEProblemSolver;

public interface ODETheory 
        extends ODEProblemSolver

{
    public ODETheorySolution getODESolution();

    public ODETheorySolution solve(ODEProblem problem);

}
