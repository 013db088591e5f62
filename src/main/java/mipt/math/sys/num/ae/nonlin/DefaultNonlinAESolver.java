/*
 * Solves a nonlinear algebraic system with the iterative machinery of its superclass, accepting
 * only algorithms that are both iterative and nonlinear. The problem is stored as given and
 * checked each time it is read, with its dimension compared to the function's argument count.
 * Initial estimates are checked against that dimension. An iterate counts as divergent when any
 * component is NaN. A derivative matrix reaches the algorithm only when neither a
 * DiffNonlinAEProblem nor a simple iteration that skips derivative checks makes it unnecessary.
 */
package mipt.math.sys.num.ae.nonlin;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.DiffNonlinAEProblem;
import mipt.math.sys.ae.NonlinAEProblem;
import mipt.math.sys.num.ae.iter.AbstractIterativeAESolver;
import mipt.math.sys.num.ae.iter.ConvergenceAEAlgorithm;
import mipt.math.sys.num.ae.iter.IterativeAEAlgorithm;

/**
 * This class can solver nonlinear algebraic equations systems and also
 * constructs their solution by some initial vector which need for
 * solving systems. It also knows about using of a numerical method. This call
 * can work with iterative algorithms only.
 * 
 *
 */
public class DefaultNonlinAESolver extends AbstractIterativeAESolver implements NonlinAESolver {
	
	protected NonlinAEProblem problem=null;
	
	public DefaultNonlinAESolver(){
		super();
	}
	
	public DefaultNonlinAESolver(ConvergenceAEAlgorithm convergence, IterativeAEAlgorithm algorithm){
		super(convergence, algorithm);
	}
	
	public DefaultNonlinAESolver(ConvergenceAEAlgorithm convergence, IterativeAEAlgorithm algorithm, NonlinAEProblem problem){
		super(convergence, algorithm);
		this.setNonlinAEProblem(problem);
	}
	
	public DefaultNonlinAESolver(ConvergenceAEAlgorithm convergence){
		super(convergence);
	}
	
	public DefaultNonlinAESolver(IterativeAEAlgorithm algorithm){
		super(algorithm);
	}
	
	public DefaultNonlinAESolver(NonlinAEProblem problem){
		this.setNonlinAEProblem(problem);
	}

	/**
	 * Supplies no default algorithm, so one has to be given through a constructor or setter.
	 */
	protected IterativeAEAlgorithm initIterativeAlgorithm() {
		return null;
	}

	/**
	 * A vector must have such number of components as the bound nonlinear AE problem
	 */
	public void setInitialEstimate(Vector X0) {
		// Accepted unchecked while no problem is bound; with a bound problem of dimension 3 a
		// vector of size 2 throws. The field is read directly, so checkProblem is not run here.
		if ((problem==null) || (problem.getDimension()==X0.size())) super.setInitialEstimate(X0);
		else throw new IllegalArgumentException("Size of the initial vector must be equal to the problem dimension");
	}
	
	public NonlinAEAlgorithm getNonlinAEAlgorithm() {
		if (this.getIterativeAlgorithm() instanceof NonlinAEAlgorithm)
			return (NonlinAEAlgorithm)this.getIterativeAlgorithm();
		else throwAlgorithmException();
		// Not reached, because throwAlgorithmException always throws; the return is needed only by
		// the compiler.
		return null;
	}
	
	
	public void setNonlinAEAlgorithm(NonlinAEAlgorithm alg) {
		if (alg instanceof IterativeAEAlgorithm)
			this.setIterativeAlgorithm((IterativeAEAlgorithm)alg);
		else throwAlgorithmException();
	}

	private void throwAlgorithmException() throws UnsupportedOperationException {
		throw new UnsupportedOperationException(
				"DefaultNonlinAESolver works with IterativeAEAlgorithms but not with NonlinAEAlgorithms");
	}
	
	public final NonlinAEProblem getNonlinAEProblem() {
		// Validation runs on every read, so a problem with mismatched sizes fails here and in
		// every caller, including getAEProblem and shouldSetDerivativeMatrix.
		checkProblem(problem);
		return problem;
	}
	
	protected void checkProblem(Problem problem) throws IllegalArgumentException {
		super.checkProblem(problem);
		// Only the dimension is compared with the argument count, e.g. dimension 2 with a function
		// of 3 arguments throws; the cast assumes the problem is a NonlinAEProblem.
		int n = problem.getDimension();                                      
		MultiVectorFunction functions = ((NonlinAEProblem)problem).getMultiVectorFunction(); 
		if (n!=functions.getArgumentCount()) throw new IllegalArgumentException(
				"A number of equations is not equal to a number of variables.");
	}

	public void setNonlinAEProblem(NonlinAEProblem problem) {
		// Stored without validation; checks happen when the problem is read.
		this.problem=problem;
	}

	public AEProblem getAEProblem() {
		return getNonlinAEProblem();
	}

	public void setAEProblem(AEProblem problem) {
		setNonlinAEProblem((NonlinAEProblem)problem);
	}

	public AESolution solve(NonlinAEProblem problem) {
		setNonlinAEProblem(problem);
		solve();
		return getAESolution();
	}

	protected boolean isDivergence(Vector Xnext) {
		int n = Xnext.size();
		// Returns at the first NaN component; infinite components do not count as divergence here,
		// since Double.isNaN is false for them.
		for (int i=0; i<n; i++)
			if (isDivergence(Xnext.get(i))) return true;
		return false;
	}

	protected boolean isDivergence(Number Xi) {
		return Double.isNaN(Xi.doubleValue());
	}
	
	public void setDerivativeMatrix(MultiMatrixFunction dFdX) {
		// The call is ignored when the derivative is not needed or the algorithm cannot accept
		// one.
		if (shouldSetDerivativeMatrix() 
				&& getIterativeAlgorithm() instanceof IterativeNonlinAEAlgorithm)
			((IterativeNonlinAEAlgorithm)getIterativeAlgorithm()).setDerivativeMatrix(dFdX);
	}

	public boolean shouldSetDerivativeMatrix() {
		// A DiffNonlinAEProblem is checked first, so it suppresses the matrix whatever the
		// algorithm is.
		if (getNonlinAEProblem() instanceof DiffNonlinAEProblem) return false;
		if ((getIterativeAlgorithm() instanceof SimpleIterativeAEAlgorithm) && !((SimpleIterativeAEAlgorithm)
				getIterativeAlgorithm()).shouldCheckDerivative()) return false;
		return true;
	}
}
