/*
 * Solves an ODE problem into a grid solution, which is also available through getODESolution.
 */
package mipt.math.sys.num.ode;

import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.Solver;
import mipt.math.sys.ode.ODEProblem;
import mipt.math.sys.ode.ODEProblemSolver;

/**
 * Солвер для ДУ
 */
public interface ODESolver extends Solver, ODEProblemSolver {
    ODESolution getODESolution();

    ODESolution solve(ODEProblem problem) throws SolveException;
}
