package mipt.math.sys.ode;

/** Solver of ODE problems */
public interface ODEProblemSolver {

	/** Returns currently solved problem */
	ODEProblem getODEProblem();

	/** Sets problem to be solved */
	void setProblem(ODEProblem p);
}
