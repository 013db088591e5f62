package mipt.math.sys.num.over;

import Jama.EigenvalueDecomposition;

import mipt.math.Number;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.array.impl.JamaLinAlgebra;
import mipt.math.function.Function;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.ae.RectangularLinAEProblem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.ConditionNumberOperator;
import mipt.math.sys.num.EuclideanNormOperator;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ae.DirectAESolver;
import mipt.math.sys.num.ae.GaussAEAlgorithm;
import mipt.math.sys.num.ae.LinAESolver;
import mipt.math.sys.num.ae.PrincipalInMatrixElement;
import mipt.math.sys.num.ae.RectangleSystemSolver;

/**
 * An implementation of the method of least squares. General method for minimizing Q = sum(p[i]*(Y^[i] - Y_[i])^2). 
 * If we include polynomial basis we will get the specific method - a problem of interpolating with a polynomial.
 *
 */
public class LeastSquaresMethod implements Algorithm {
	// the degree of basic polynomial, if -1, than the value wasn't set yet
	private int degree;
	
    // the basic functions
	private FunctionalBasis basis; 
	
    // solver
	private LinAESolver solver; 
	
    // plan and Gram matrices
	private Matrix planMatrix;
	private Matrix gramMatrix;
	
	// Gram condition number
	private Number gramCondition;
	
	// plan condition number
	private Number planCondition;
	
	public LeastSquaresMethod() {
		degree = -1;	
		basis = null;
		solver = null;
		planMatrix = null;
		gramMatrix = null;

		gramCondition = null;
		planCondition = null;
	}
	
	public int getDegree() {
		if (degree < 0) {
			throw new IllegalStateException(
					"The degree of polynomial was not set.");
		}
		
		return degree;
	}

	public void setDegree(int degree) {
		if (degree < 0) {
			throw new IllegalArgumentException(
					"Degree cannot be negative.");
		}

		this.degree = degree;
	}

	public FunctionalBasis getBasis() {
		if (basis == null) {
			throw new IllegalStateException(
					"The functional basis is not set.");
		}

		return basis;
	}

	public void setBasis(FunctionalBasis basis) {
		this.basis = basis;
	}

	public LinAESolver getSolver() {
		if (solver == null) {
			solver = initSolver();
		}

		return solver;
	}

	public void setSolver(LinAESolver solver) {
		this.solver = solver;
	}

	// default: Gauss with the choice of the principal element in the whole matrix
	private LinAESolver initSolver() {
		DirectAESolver defaultSolver = new DirectAESolver();
		((GaussAEAlgorithm)defaultSolver.getDirectAlgorithm()).setChoiceMethod(new PrincipalInMatrixElement());
		return defaultSolver;
	}

	public Matrix getGramMatrix() {
		if (getSolver() instanceof RectangleSystemSolver) {
			throw new IllegalStateException(
					"The solver doesn't use the Gram matrix.");
		}

		if (gramMatrix == null) {
			throw new IllegalStateException(
					"The Gram matrix was not calculated yet.");
		}

		return gramMatrix;
	}

	public Matrix getPlanMatrix() {
		if (planMatrix == null) {
			throw new IllegalStateException("The calculation is not started yet.");
		}
		
		return planMatrix;
	}

	// calculate the coefficients of a basic polynomials
	public Number[] getCoefficients(LeastSquaresProblem problem) {
		getBasis().setDegree(getDegree() + 1);

		LinAESolver calcSolver = getSolver();
		// if the solver handles rectangle systems, then we should give the plan matrix
		if (calcSolver instanceof RectangleSystemSolver) {
			buildPlanMatrix(problem);

			// the plan system weighted by the root of the weight matrix: its residual's norm is Q
			Matrix root = weightRoot(problem.getWeightMatrix(), getPlanMatrix().get(0, 0));
			calcSolver.setAEProblem(new RectangularLinAEProblem(root.product(getPlanMatrix()), root.product(problem.getPolyGrid().getFunctionValues())));
		} else {
			buildPlanMatrix(problem);
			problem.getWeightMatrix();
			calcSolver.setAEProblem(buildGramMatrix(problem));
		}

		calcSolver.solve();

		return calcSolver.getAESolution().getSolution().toArray();
	}

	// build the normal system and return it as a problem
	private LinAEProblem buildGramMatrix(LeastSquaresProblem problem) {
		int m = getDegree();
		LinAEProblem linSystem = new LinAEProblem();
		
		gramMatrix = new DefaultMatrix(m + 1, m + 1);
		Matrix plan = getPlanMatrix();
		Matrix weight = problem.getWeightMatrix();
		Vector free = new DefaultVector(m + 1);
		
		for (int i = 0; i <= m; i++) {
			for (int j = 0; j <= m; j++) {
				gramMatrix.set(i, j,  scalarMultiplyWeight(plan.getColumn(i), plan.getColumn(j), weight));
			}
		}

		gramCondition = new ConditionNumberOperator().calcConditionNumber(gramMatrix, new EuclideanNormOperator());
		
		for (int i = 0; i <= m; i++) {
			free.set(i, scalarMultiplyWeight(plan.getColumn(i), problem.getPolyGrid().getFunctionValues(), weight));
		}

		linSystem.setMatrix(gramMatrix);
		linSystem.setRightPart(free);
		
		return linSystem;
	}
	
	static Number scalarMultiplyWeight(Vector a, Vector b, Matrix weight) {
		Number result = weight.copyMatrix().product(a).dotProduct(b);
		
		return result;
	}
	
	// the symmetric root R of the weight matrix P (R*R = P, of the numbers of the sample): (R*v, R*v) = (P*v, v)
	static Matrix weightRoot(Matrix weight, Number sample) {
		Jama.Matrix p = JamaLinAlgebra.convertToJamaMatrix(weight);
		EigenvalueDecomposition eigen = new EigenvalueDecomposition(p.plus(p.transpose()).times(0.5));
		Jama.Matrix d = eigen.getD();
		for (int i = 0; i < d.getRowDimension(); i++) {
			d.set(i, i, Math.sqrt(d.get(i, i)));
		}
		
		return new DefaultMatrix(JamaLinAlgebra.convertToMatrix(eigen.getV().times(d).times(eigen.getV().transpose()), sample));
	}
	
	// builds plan matrix
	private void buildPlanMatrix(LeastSquaresProblem problem) {
		int m = getDegree();
		int n = problem.getPolyGrid().getGrid().getNodes().size() - 1;
		planMatrix = new DefaultMatrix(n + 1, m + 1);

		for (int i = 0; i <= m; i++) {
			for (int j = 0; j <= n; j++) {
				Function basisFunction = getBasis().getBasis().get(i);
				Number value = problem.getPolyGrid().getGrid().getNodes().get(j);

				planMatrix.set(j, i, basisFunction.calc(value));
			}
		}
	}
	
	public Number getGramCondition() {
		if (gramCondition == null) {
			getGramMatrix();
		}
		
		return gramCondition;
	}
	
	public Number getPlanCondition() {
		if (planCondition == null) {
			getPlanMatrix();
		}
		
		return planCondition;
	}

	public void setMethod(Method method) {
		if (method instanceof FunctionalBasis) {
			setBasis((FunctionalBasis) method);
		} else {
			if (method instanceof LinAESolver) {
				setSolver((LinAESolver) method);
			} else {
				throw new IllegalArgumentException("LeastSquaresMethod " +
						"can handle only with FunctionalBasis and LinAESolver objects.");
			}
		}
	}
}
