/*
 * Adds to the algebraic-system solver contract a flag for preserving the input problem, and
 * optional support for an initial estimate.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblemSolver;
import mipt.math.sys.num.Solver;

public interface AESolver extends AEProblemSolver, Solver
{
	void setPreserveProblem(boolean preserveProblem);
	
	boolean shouldSetInitialEstimate();
	void setInitialEstimate(Vector x0);
}
