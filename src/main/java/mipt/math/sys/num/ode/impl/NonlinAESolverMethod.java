package mipt.math.sys.num.ode.impl;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.ae.nonlin.IterativeNonlinAESolver;
import mipt.math.sys.num.ae.nonlin.NewtonAEAlgorithm;
import mipt.math.sys.num.ae.nonlin.NonlinAESolver;

/** AESolverMethod that use NonlinAESolver + a LinAESolver */
public class NonlinAESolverMethod
	extends LinAESolverMethod
{
	protected NonlinAESolver nonlinSolver;

	public NonlinAESolverMethod()
	{
	}
	
	/** Sets the linear solver */
	public NonlinAESolverMethod(LinAESolver solver)
	{
		// The nonlinear solver is still created lazily, and initDefaultNonlinSolver() then takes
		// this solver as its linear method.
		setSolver(solver);
	}

	/** The linear solver for inner linearisation will not replace the nonlinSolver linear solver */
	public NonlinAESolverMethod(LinAESolver solver, NonlinAESolver nonlinSolver)
	{
		// Called while nonlinSolver is still null, so this linear solver is not pushed into the
		// given nonlinear solver.
		setSolver(solver);
		setNonlinSolver(nonlinSolver);
	}

	public NonlinAESolverMethod(NonlinAESolver nonlinSolver)
	{
		setNonlinSolver(nonlinSolver);
	}

	public void setNonlinSolver(NonlinAESolver nonlinSolver)
	{
		// Like the linear solver, it is told it need not preserve the problem. A null argument
		// throws here.
		nonlinSolver.setPreserveProblem(false);
		this.nonlinSolver = nonlinSolver;
	}

	public final NonlinAESolver getNonlinSolver()
	{
		if(nonlinSolver == null)//Caching
			setNonlinSolver(initDefaultNonlinSolver());
		return nonlinSolver;
	}

	/** An overriding in subclasses is recommended */
	protected NonlinAESolver initDefaultNonlinSolver()
	{
		NewtonAEAlgorithm alg = new NewtonAEAlgorithm();
		// When no linear solver is set yet, the Newton algorithm keeps its own linear method.
		if(solver != null)
			alg.setLinMethod(solver);//linear part solver if available yet
		Matrix E = initIdentityMatrix();
		if(E != null)
			alg.setIdentityMatrix(E);
		// The tolerance comes from initTolerance(), which is 0.01 by default.
		return new IterativeNonlinAESolver(alg, initTolerance(), true);
	}
	
	public void setSolver(LinAESolver solver)
	{
		super.setSolver(solver);
		// Once a nonlinear solver exists, a new linear solver replaces the linear method of its
		// algorithm too.
		if(nonlinSolver != null)
			nonlinSolver.getNonlinAEAlgorithm().setMethod(solver);
	}

	/** Returns null, so no identity matrix is set to the Newton algorithm */
	protected Matrix initIdentityMatrix()
	{
		return null;
	}

	/** To change it on an existent instance use setTolerance() */
	protected double initTolerance()
	{
		return 0.01;
	}

	/** OK, because default is an iterative solver */
	public double getTolerance()
	{
		// Requires the nonlinear solver to be an IterativeNonlinAESolver, as the default is; any
		// other throws ClassCastException.
		return ((IterativeNonlinAESolver)getNonlinSolver()).getToleranceValue();
	}

	public void setTolerance(double tolerance)
	{
		((IterativeNonlinAESolver)getNonlinSolver()).setToleranceValue(tolerance);
	}

	public AESolution solveNonlinear(MultiVectorFunction f, MultiMatrixFunction Fx, Vector x0)
		throws SolveException
	{
		// Reuses the solver's problem object and only swaps its function; otherwise a new problem
		// is built.
		NonlinAEProblem problem = getNonlinSolver().getNonlinAEProblem();
		if(problem == null)
			problem = new NonlinAEProblem(f);
		else
			problem.setMultiVectorFunction(f);

		// getNonlinSolver() above has filled the field. A null Fx or x0 keeps whatever the solver
		// had before.
		if(Fx != null)
			nonlinSolver.setDerivativeMatrix(Fx);

		if(x0 != null)
			nonlinSolver.setInitialEstimate(x0);
		
		return nonlinSolver.solve(problem);
	}

	/** @return whether given the type of the problem (linear or linearisation (non-linear))
	it may use an initial estimate. */
	public boolean usesInitialEstimate(boolean forLinear)
	{
		if(forLinear)
			return getSolver().shouldSetInitialEstimate();
		return getNonlinSolver().shouldSetInitialEstimate();
	}

	public boolean isDerivativeRequired()
	{
		return getNonlinSolver().shouldSetDerivativeMatrix();
	}
}
