/*
 * Handles nonlinear ODE problems in the implicit multistep step by finding a root of g(y) = b
 * f(xNext, y) - y + oldSum with a nonlinear AE solver. One ProblemCalculator is kept across steps:
 * solveNonlinear loads the step's argument, scaled step and old sum into it, builds the equation
 * and, when the solver needs it, the Jacobian function once, then passes them to the solver. The
 * right part at the new point is evaluated directly from the found solution.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.ae.nonlin.IterativeNonlinAESolver;
import mipt.math.sys.num.ae.nonlin.NewtonAEAlgorithm;
import mipt.math.sys.ode.ODEProblem;

/** ImplicitAdamsAlgorithm that solves the implicit equations of nonlinear problems by a nonlinear AESolverMethod
(NonlinAESolverMethod with an iterative Newton solver by default).

@see ImplicitAdamsAlgorithm
 */
public class NonlinImplicitAdamsAlgorithm
	extends ImplicitAdamsAlgorithm
{
	protected ProblemCalculator calculator;
	
	/** Calculates the implicit step equation for a given ODEProblem:
	numbers[0] is the next argument, numbers[1] is the step multiplied by the coefficient, vectors[0] is the old sum */
	public final class ProblemCalculator
		extends NonlinProblemCalculator
	{
		public ProblemCalculator(ODEProblem problem)
		{
			super(problem);
		}
		
		public Vector calcRightPart(Vector currentSolution)
		{
			// Returns b f(x, y) - y + oldSum, which is zero exactly when y satisfies the implicit
			// step equation.
			return problem.calcRightPart(numbers[0], currentSolution)
				.product(numbers[1])
				.subtract(currentSolution)
				.sum(vectors[0]);
		}
		
		public Matrix calcDerivative(Vector currentSolution)
		{
			// Jacobian of the function above: b times the problem derivative minus the identity.
			return problem.calcDerivative(numbers[0], currentSolution)
				.product(numbers[1])
				.sumDiag(-1.);
		}
	}
	
	public NonlinImplicitAdamsAlgorithm()
	{
	}
	
	/** @see ImplicitAdamsAlgorithm#ImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients) */
	public NonlinImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients coefficients)
	{
		super(coefficients);
	}
	
	public NonlinImplicitAdamsAlgorithm(AESolverMethod aeSolver)
	{
		super(aeSolver);
	}
	
	/** @see ImplicitAdamsAlgorithm#ImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients, AESolverMethod) */
	public NonlinImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients coefficients, AESolverMethod aeSolver)
	{
		super(coefficients, aeSolver);
	}
	
	protected AESolution solveNonlinear(Vector[] fNext, Vector oldSum, ODEProblem problem, Number step, Number xNext, Vector y)
	{
		Number b = step.copy().mult(getCoefficients().getB()[0]);
		
		ProblemCalculator calculator = getProblemCalculator(problem);
		
		// The argument arrays and the equation function are created on the first step only; later
		// steps overwrite their entries.
		if(calculator.numbers == null)
		{
			calculator.numbers = new Number[2];
			calculator.vectors = new Vector[1];
		}
		calculator.numbers[0] = xNext;
		calculator.numbers[1] = b;
		calculator.vectors[0] = oldSum;
		
		if(calculator.equation == null)
			calculator.equation = calculator.new EquationFunction();
		
		// The derivative function is built only if the AE solver asks for one, and it is rebuilt
		// after the problem changes.
		if(calculator.equationDerivative == null)
		{
			if(getAESolver().isDerivativeRequired())
				calculator.equationDerivative = calculator.new EquationDerivative();
		}
		
		AESolution sol = getAESolver().solveNonlinear(calculator.equation, calculator.equationDerivative, y);
		
		// Evaluates f at the solved point, unlike the linear path, which derives it from the step
		// equation.
		if(fNext != null)
			fNext[0] = problem.calcRightPart(xNext, sol.getSolution());
		
		return sol;
	}

	protected final ProblemCalculator getProblemCalculator(ODEProblem problem)
	{
		if(calculator == null)
			calculator = initProblemCalculator(problem);
		else if(calculator.problem != problem)
		{
			// The equation function keeps working after a problem change because it reads the
			// calculator's problem field on every call; only the derivative is reset and
			// re-decided on the next step.
			calculator.equationDerivative = null;
			calculator.problem = problem;
		}

		return calculator;
	}

	protected ProblemCalculator initProblemCalculator(ODEProblem problem)
	{
		return new ProblemCalculator(problem);
	}
	

	protected AESolverMethod initDefaultAESolver()
	{
		return new NonlinAESolverMethod(initDefaultNonlinAESolver());
	}

	protected IterativeNonlinAESolver initDefaultNonlinAESolver()
	{
		IterativeNonlinAESolver solver = new IterativeNonlinAESolver(new NewtonAEAlgorithm());
		// The default Newton solver is given a maximum count of 10.
		solver.setMaxCount(10);

		return solver;
	}
}
