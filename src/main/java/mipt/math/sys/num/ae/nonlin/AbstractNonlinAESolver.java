/*
 * Keeps a nonlinear problem and a nonlinear algorithm and links them once both are present,
 * whichever is set second triggering the link. Linking either hands the problem object to the
 * algorithm as its function method or copies the problem's function into the algorithm's own
 * method, depending on functionMethodInProblem. solve(problem) sets the problem, runs the subclass
 * solve and returns the resulting solution.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.AbstractAESolver;

/**
 * Supports nonlinear algebraic equations' problems.
 * 
 *
 */
public abstract class AbstractNonlinAESolver extends AbstractAESolver implements NonlinAESolver {

	protected NonlinAEProblem problem;
	protected NonlinAEAlgorithm algorithm;
	/**
	 * When true, the problem object itself becomes the algorithm's function method; changing the
	 * flag has no effect on an existing link until the problem or algorithm is set again.
	 */
	protected boolean functionMethodInProblem = true;

	public AbstractNonlinAESolver() {
		super();
	}

	public AbstractNonlinAESolver(NonlinAEAlgorithm algorithm) {
		super();
		setNonlinAEAlgorithm(algorithm);
	}

	public final NonlinAEProblem getNonlinAEProblem() {
		return problem;
	}
	
	public void setNonlinAEProblem(NonlinAEProblem problem) {
		this.problem = problem;
		// Without an algorithm the link is deferred until setNonlinAEAlgorithm is called.
		if (algorithm==null) return;
		//method should be set
		linkProblemToAlgorithm();
	}

	/**
	 * Sets <code>NonlinAEAlgorithm</code>'s <code>VectorFunctionMethod</code>
	 * to <code>NonlinAEProblem</code>'s <code>MultiVectorFunction</code>.
	 */
	protected void linkProblemToAlgorithm() {
		if (isFunctionMethodInProblem()) algorithm.setFunctionMethod(problem);
		else algorithm.setSystem(problem.getMultiVectorFunction());
	}
	
	public final AEProblem getAEProblem() {
		return getNonlinAEProblem();
	}

	public final void setAEProblem(AEProblem problem) {
		setNonlinAEProblem((NonlinAEProblem)problem);
	}
	
	public final void setAlgorithm(Algorithm alg) {
		setNonlinAEAlgorithm((NonlinAEAlgorithm)alg);
	}
	
	public final NonlinAEAlgorithm getNonlinAEAlgorithm() {
		return algorithm;
	}

	public void setNonlinAEAlgorithm(NonlinAEAlgorithm alg) {
		this.algorithm = alg;
		// Without a problem the link is deferred until setNonlinAEProblem is called.
		if (problem==null) return;
		//problem should be set
		linkProblemToAlgorithm();
	}

	public AESolution solve(NonlinAEProblem problem) throws SolveException {
		setNonlinAEProblem(problem);
		solve();
		return getAESolution();
	}
	
	public void setPreserveProblem(boolean preserve) {
		//nothing
	}

	public final boolean isFunctionMethodInProblem() {
		return functionMethodInProblem;
	}

	public void setFunctionMethodInProblem(boolean functionMethodInProblem) {
		this.functionMethodInProblem = functionMethodInProblem;
	}

}
