/*
 * Contract for a solver built from a step solver, a solution processor and a problem updater,
 * exposing the solutions it collects.
 */
package mipt.math.sys.num.multiple;

import mipt.math.sys.num.Solution;
import mipt.math.sys.num.Solver;

public interface MultipleSolver
{
	/**
	 * <code>null</code> not allowed!
	 */
	public void setStepSolver(Solver solver);
	
	public void setSolutionProcessor(SolutionProcessor solutionProc);
	
	public void setProblemUpdater(ProblemUpdater problemUpdater);
	
	public Solution[] getSolutions();
}
