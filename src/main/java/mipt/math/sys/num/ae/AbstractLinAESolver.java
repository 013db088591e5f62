/*
 * Keeps the current linear problem for concrete linear solvers, with preserveProblem defaulting to
 * true. solve(problem) installs the problem, runs solve() and returns the resulting solution,
 * while solve(A, b, x0) first wraps the raw matrix and vector into a new problem.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.SolveException;

public abstract class AbstractLinAESolver extends AbstractAESolver implements LinAESolver
{
	protected LinAEProblem problem;
	protected boolean preserveProblem = true;
	
	public AbstractLinAESolver() {};
	
	/**
	 * Goes through setLinAEProblem, so a subclass override of that method runs during
	 * construction.
	 */
	public AbstractLinAESolver(LinAEProblem problem)
	{
		setLinAEProblem(problem);
	}

	public final AEProblem getAEProblem()
	{
		return problem;
	}

	public final LinAEProblem getLinAEProblem()
	{
		return problem;
	}

	public void setAEProblem(AEProblem problem)
	{
		setLinAEProblem((LinAEProblem) problem);
	}


	public void setLinAEProblem(LinAEProblem problem)
	{
		this.problem = problem;
	}
	
	public AESolution solve(LinAEProblem problem) throws SolveException
	{
		setLinAEProblem(problem);
		solve();
		return getAESolution();
	}
	
	public void setPreserveProblem(boolean preserveProblem)
	{
		this.preserveProblem = preserveProblem;
	}
	
	/**
	 * A null x0 skips setInitialEstimate, so any estimate set earlier is left as it was.
	 */
	public Vector solve(Matrix A, Vector b, Vector x0)
	{
		LinAEProblem problem = new LinAEProblem();
		problem.setMatrix(A);
		problem.setRightPart(b);
		if(x0 != null)
			setInitialEstimate(x0);
		return solve(problem).getSolution();
	}
}
