package mipt.math.sys.num.ode.impl;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.LinAESolver;

/** AESolverMethod that use LinAESolver to solve linear AEs */
public class LinAESolverMethod
	implements AESolverMethod
{
	protected LinAESolver solver;

	public LinAESolverMethod()
	{
	}
	
	public LinAESolverMethod(LinAESolver solver)
	{
		setSolver(solver);
	}

	public void setSolver(LinAESolver solver)
	{
		// Every stored solver, the default one included, is told it need not preserve the problem.
		// A null solver throws here.
		solver.setPreserveProblem(false);
		this.solver = solver;
	}

	public final LinAESolver getSolver()
	{
		// Goes through setSolver() so that the default solver also gets the flag.
		if(solver == null)//Caching
			setSolver(initDefaultSolver());
		return solver;
	}

	/** An overriding in subclasses is recommended */
	protected LinAESolver initDefaultSolver()
	{
		return new DirectAESolver();
	}
	
	public AESolution solveLinear(Matrix A, Vector b, Vector x0)
		throws SolveException
	{
		// Reuses the solver's own problem object when it has one; otherwise a new problem is built
		// on each call.
		LinAEProblem problem = getSolver().getLinAEProblem();
		if(problem == null)
			problem = new LinAEProblem();
		problem.setMatrix(A);
		problem.setRightPart(b);

		// getSolver() above has already filled the field, so solver is non-null here. A null x0
		// leaves the solver's previous estimate.
		if(x0 != null)
			solver.setInitialEstimate(x0);
		
		return solver.solve(problem);
	}

	/** Only the linear case is supported; for the non-linear one UnsupportedOperationException is thrown. */
	public boolean usesInitialEstimate(boolean forLinear)
	{
		if(!forLinear)
			throwNonlinear();
		return getSolver().shouldSetInitialEstimate();
	}

	/** It normally throws UnsupportedOperationException */
	public AESolution solveNonlinear(MultiVectorFunction f, MultiMatrixFunction Fx, Vector x0)
	{
		throwNonlinear();
		return null;//unreachable code
	}

	/** It normally throws UnsupportedOperationException */
	public boolean isDerivativeRequired()
	{
		throwNonlinear();
		return false;//unreachable code
	}
	
	/** @throws UnsupportedOperationException always. */
	protected void throwNonlinear()
		throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("Can solve only linear tasks");
	}
}
