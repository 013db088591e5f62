/*
 * Bridges the generic Solver interface onto the algebraic-system solver base. Problem and solution
 * getters and setters are routed through their AE-specific counterparts, and setSolution builds or
 * fills the solution object that subclasses report.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AbstractAEProblemSolver;
import mipt.math.sys.ae.DefaultAESolution;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.Solution;

public abstract class AbstractAESolver extends AbstractAEProblemSolver implements AESolver
{
	/*================================ AESolver Implementation ================================*/

	/*======================================= Solver Specific =======================================*/
    
	public final Solution getSolution()
	{
		return getAESolution();
	}
	
	public void setMethod(Method method) {};

	/**
	 * Reuses an existing emptySolution when there is one, attaching eps and count only if inexact
	 * solutions are enabled and that object can hold them; otherwise it creates a new inexact or
	 * plain solution.
	 */
	protected void setSolution(Vector X, Number eps, int count)
	{
		if(emptySolution != null)
		{
			if(shouldCreateInexactSolution() && (emptySolution instanceof InexactAESolution))
				((InexactAESolution) emptySolution).setInexactitude(new Inexactitude(eps, count));
			emptySolution.setSolution(X);
		}
		else
			if(shouldCreateInexactSolution())
				solution = new InexactDefaultAESolution(X, eps, count);
			else
				solution = new DefaultAESolution(X);
	}

	
	/*======================================= Problem Specific =======================================*/

	public final Problem getProblem()
	{
		return getAEProblem();
	}

	/**
	 * Throws ClassCastException for any problem that is not an AEProblem.
	 */
	public void setProblem(Problem problem)
	{
		setAEProblem((AEProblem) problem);
	}
}
