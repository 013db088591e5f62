package mipt.math.sys.num.ae.multiple;

import mipt.math.array.Vector;
import mipt.math.sys.Problem;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.Solution;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.AESolver;
import mipt.math.sys.num.multiple.MultipleSolver;
import mipt.math.sys.num.multiple.ProblemUpdater;
import mipt.math.sys.num.multiple.SolutionProcessor;

/**
 * Solves a system of algebraic equations several times 
 * with the help of another (step) solver. 
 * In such a case problems will be different, but common part will be the same.
 *  For example, this scheme is necessary when we solve system of PDE 
 *  on time-layers by implicit spatial iterational method.
 *  
 * 
 * 
 */
public class MultipleAESolver implements AESolver, MultipleSolver {

	private AESolver stepSolver;
	private SolutionProcessor processor;
	private ProblemUpdater problemUpdater;
	private Problem commonProblem;
	
	/**
	 * Both this and setMethod delegate to the step solver, so setStepSolver must be called first.
	 */
	public void setAlgorithm(Algorithm alg) {
		stepSolver.setAlgorithm(alg);
	}

	public AEProblem getAEProblem() {
		return (AEProblem) getProblem();
	}

	public AESolution getAESolution() {
		return (AESolution) getSolution();
	}

	public void setAEProblem(AEProblem problem) {
		setProblem(problem);
	}

	public boolean shouldCreateInexactSolution() {
		return false;
	}

	public boolean shouldSetInitialEstimate() {
		return false;
	}

	public void setPreserveProblem(boolean preserve) {
		//nothing
	}

	public Problem getProblem() {
		return commonProblem;
	}

	/**
	 * This works only when the processor yields exactly one solution; any other count throws.
	 */
	public final Solution getSolution() {
		Solution[] arr = getSolutions();
		if (arr.length==1) return arr[0];
		else throw new UnsupportedOperationException("There are many solutions");
	}

	public final Solution[] getSolutions() {
		return processor.getResultSolutions();
	}

	public void setCreateInexactSolution(boolean createInexactSolution) {
		//nothing
	}

	public void setProblem(Problem problem) {
		commonProblem = problem;
	}

	/**
	 * The updater is first initialised with the common problem. Each update gives one step
	 * problem, which the step solver solves and the processor receives. A SolveException from any
	 * step ends the loop, and solutions processed before it stay in the processor.
	 */
	public void solve() throws SolveException {
		problemUpdater.initUpdater(commonProblem);
		while (problemUpdater.shouldUpdate()) {
			stepSolver.setProblem(problemUpdater.updateProblem());
			stepSolver.solve();
			processor.process(stepSolver.getSolution());
		}
	}

	public void setMethod(Method method) {
		stepSolver.setMethod(method);
	}
	
	public final void setSolutionProcessor(SolutionProcessor processor) {
		this.processor = processor;
	}

	public final void setProblemUpdater(ProblemUpdater updater) {
		this.problemUpdater = updater;
	}

	public void setInitialEstimate(Vector X0) {
		//nothing
	}

	/**
	 * A solver that is not an AESolver fails here with ClassCastException.
	 */
	public void setStepSolver(Solver stepSolver) {
		this.stepSolver = (AESolver)stepSolver;
	}
}
