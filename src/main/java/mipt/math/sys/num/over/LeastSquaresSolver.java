package mipt.math.sys.num.over;

import mipt.math.sys.Problem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.Solver;

/**
 * A method - implementation of the method of least squares. General method for
 * minimizing Q = sum(p[i]*(Y^[i] - Y_[i])^2). If we include polynomial basis we
 * will get the specific method - a problem of interpolating with a polynomial.
 * <p>
 * As an input method takes a collection of fixed functions - a functional basis.
 * As an solution it outputs a coefficients of representation of a polynomial in this basis.
 * 
 */
public class LeastSquaresSolver implements Solver {

	private LeastSquaresProblem problem;
	private LeastSquaresMethod method;
	private LeastSquaresSolution solution;

	public LeastSquaresSolver() {
		problem = null;
		method = null;
		solution = null;
	}

	public LeastSquaresProblem getProblem() {
		return problem;
	}

	public void setProblem(LeastSquaresProblem problem) {
		this.problem = problem;
		// Clearing the solution makes the next getSolution solve again for the new problem.
		this.solution = null;
	}

	public LeastSquaresMethod getMethod() {
		return method;
	}

	public void setMethod(LeastSquaresMethod method) {
		this.method = method;
		this.solution = null;
	}

	public LeastSquaresSolution getSolution() {
		if (solution == null) {
			// Solving happens on first request. Problem and method must already be set.
			solve();
		}

		return solution;
	}

	public void setAlgorithm(Algorithm alg) {
		if (alg instanceof LeastSquaresMethod) {
			setMethod((LeastSquaresMethod) alg);
		} else {
			throw new IllegalArgumentException(
					"LeastSquaresSolver can handle only LeastSquaresMethod objects.");
		}
	}

	public void setCreateInexactSolution(boolean createInexactSolution) {
		// This always throws, because this solver never creates inexact solutions.
		throw new IllegalArgumentException(
				"To gain the ability to create inexact solutions set some iterative solver to LeastSquaresMethod.");
	}

	public void setProblem(Problem problem) {
		if (problem instanceof LeastSquaresProblem) {
			// Any other problem type is ignored and the current problem stays.
			setProblem((LeastSquaresProblem) problem);
		}
	}

	public boolean shouldCreateInexactSolution() {
		return false;
	}

	public void solve() throws SolveException {

		// getCoefficients builds the plan matrix that setQ reads later, so this order must stay.
		solution = new LeastSquaresSolution(method.getBasis(), method.getCoefficients(problem));
		
		solution.setError(problem);
		
		solution.setQ(method,problem);
	}

	public void setMethod(Method method) {
		if (method instanceof LeastSquaresMethod) {
			setMethod((LeastSquaresMethod) method);
		} else {
			throw new IllegalArgumentException(
					"LeastSquaresSolver can handle only with LeastSquaresMethod objects.");
		}
	}
}
