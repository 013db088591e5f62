package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.arg.func.formula.simplification.FormulaSimplifier;
import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.impl.PowFunction;
import mipt.math.sys.num.Solution;

/**
 * A Solution of the problem of least squares - solution of the normal system of
 * equations. Solution is a system of coefficients of the representation of a
 * functional operator.
 * 
 */
public class LeastSquaresSolution implements Solution {
	// x^k, cos(kx) sin(kx) functions, depending on which basis we used
	private FunctionalBasis basis;

	// the coefficients of the representation in the basis
	private Number[] coefficients;

	// SUM|Y^ - Y_|^2
	// to calculate we should have the right-hand part of an inexact data
	private Number error;
	
	// Q = ||Y^ - Y~||^2
	// to calculate we should have the weight matrix P, plan matrix A and the right-hand part of an inexact data
	private Number Q;
	
	private Number gramCondition;

	public LeastSquaresSolution(FunctionalBasis basis, Number[] coefficients) {
		this.basis = basis;
		this.coefficients = coefficients;
	}

	// value = coeff_0 * f_0(x) + ... + coeff_n * f_n(x);
	public Number calcValue(Number x) {
		Number result = Number.zero();
		Number member = null;

		// The sum runs over the coefficients, so the basis must hold at least as many functions as
		// there are coefficients.
		for (int i = 0; i < coefficients.length; i++) {
			member = coefficients[i].copy().mult(
					basis.getBasis().get(i).calc(x));
			result = result.add(member);
		}

		return result;
	}
	
	// calculate the error
	void setError(LeastSquaresProblem problem) {
		error = Number.zero();
		
		for (int i = 0; i < problem.getPolyGrid().getGrid().getNodes().size(); i++) {
			// This is the plain sum of squared residuals at the nodes, with no weights, unlike Q.
			error = error.add(new PowFunction(2.0).calc(calcValue(problem.getPolyGrid().getGrid().getNodes().get(i)).minus(problem.getPolyGrid().getValue(i))));
		}
	}
	
	public Number getSumError() {
		return error;
	}
	
	// calculate a weight error
	void setQ(LeastSquaresMethod method, LeastSquaresProblem problem) {
		Vector b = new DefaultVector(coefficients);
		Vector free = problem.getPolyGrid().getFunctionValues();
		Matrix A = method.getPlanMatrix();
		Matrix weight = problem.getWeightMatrix();
		// Q = r^T P r with r = A*b - y. A is the plan matrix from the method's last run, so this
		// has to follow getCoefficients. With identity weights Q equals the sum error.
		Q = LeastSquaresMethod.scalarMultiplyWeight(A.product(b).subtract(free),
				A.product(b).subtract(free), weight);
	}
	
	public Number getQ() {
		return Q;
	}
	
	void setGramCondition(LeastSquaresMethod method) {
		// This throws when the method used a rectangle solver, because no Gram matrix exists then.
		gramCondition = method.getGramCondition();
	}
	
	public Number getGramCondition() {
		return gramCondition;
	}

	public Array getArray() {
		return new DefaultVector(coefficients);
	}
	
	// the string must be simplified.
	public String toString() {
		// just for our math convention, otherwise we'll get c1*f1+c2*f2...
		// instead of c1*f1+...+cN*fN	
		String result = new String("");
		
		// The first term is written without a sign. Later terms get "+" only when their
		// coefficient does not print with "-". Coefficients 1.5 and -2 give "1.5*(f0)-2*(f1)".
		result+=coefficients[0];
		result+="*("+basis.printFunction(0)+")";
		
		// The loop follows the basis size, so coefficients must have at least that many entries.
		for (int i = 1; i < basis.getBasis().size(); i++){
		
			if (!coefficients[i].toString().startsWith("-")) result+="+";
		
			result+=coefficients[i]+"*("+basis.printFunction(i)+")";
		}
		
		System.out.println("String is: " + result);
		
		FormulaSimplifier simplifier = new FormulaSimplifier();
		
		// The joined string is parsed back into a formula so the simplifier can work on it.
		DefaultDependence dependence = (DefaultDependence)FormulaDependenceAnalyzer.getDependence(result);
		
		simplifier.simplify(dependence);
		
		result = dependence.toString();
		
		return result;
	}
}
