/*
 * Advances an ODE solution one step at a time with an implicit linear multistep formula
 * (Adams-Moulton or Gear/BDF coefficients), solving the implicit equation of each step with an
 * AESolverMethod. calcNextStep routes linear and quasilinear problems to solveLinear and nonlinear
 * ones to solveNonlinear, which subclasses override. The AE solver is created lazily, shared with
 * the semi-implicit Runge-Kutta algorithm that computes the starting points, and its inexactitude
 * is kept after each step. Static factories supply the coefficient sets.
 */
package mipt.math.sys.num.ode.impl;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.InexactAlgorithm;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.ae.InexactAESolution;
import mipt.math.sys.num.ode.InitialAlgorithm;
import mipt.math.sys.num.ode.InitialAlgorithmContext;
import mipt.math.sys.ode.LinODEProblem;
import mipt.math.sys.ode.ODEProblem;
import mipt.math.sys.ode.QuasilinODEProblem;

/** Algorithm to solve ODE problems via solving implicit systems of algebraic equations.
It requires a solver of AE (AESolverMethod).

<p>If the processed problem is linear (or quasi-linear) as ODE system, then solving implicit AE is simple. 
So for linear ODE systems you should use this class.</p>

@see SemiImplicitRKAlgorithm */
public class ImplicitAdamsAlgorithm
	extends AdamsAlgorithm implements InexactAlgorithm
{
	/** Set of methods that used here to solve algebraical equations. */
	protected AESolverMethod aeSolver;
	
	protected Inexactitude inexact;
	
	public ImplicitAdamsAlgorithm()
	{
	}
	
	public ImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients coefficients)
	{
		super(coefficients);
	}
	
	public ImplicitAdamsAlgorithm(AESolverMethod aeSolver)
	{
		setAESolver(aeSolver);
	}
	
	public ImplicitAdamsAlgorithm(AdamsAlgorithm.Coefficients coefficients, AESolverMethod aeSolver)
	{
		super(coefficients);
		setAESolver(aeSolver);
	}
	
	/** It works with implicit coefficients only. */
	public void setCoefficients(AdamsAlgorithm.Coefficients coefficients)
	{
		// Only coefficient sets whose getImplicit() is exactly 1 are accepted; any other value
		// throws before the parent is changed.
		if(coefficients.getImplicit() != 1)
			throw new IllegalArgumentException("Trying to use implicit linear multistep method with explicit coefficients");
		
		super.setCoefficients(coefficients);
	}
	
	public void setMethod(Method method)
	{
		// An AESolverMethod passed as a generic Method becomes the AE solver; any other method
		// goes to the parent.
		if(method instanceof AESolverMethod)
			setAESolver((AESolverMethod)method);
		else
			super.setMethod(method);
	}
	
	/** An implementation that solves implicit system */
	protected InitialAlgorithm initInitialPointAlgorithm()
	{
		RungeKuttaAlgorithm.ButcherTable c;
		// Order 1 gets the order-1 semi-implicit Runge-Kutta table; every other order, including 3
		// to 5, gets the order-2 table.
		switch(getCoefficients().getOrder())
		{
		case 1:
			c = SemiImplicitRKAlgorithm.initOrder1Default();
			break;
		default:
			c = SemiImplicitRKAlgorithm.initOrder2Default();
			break;
		}
		return new SemiImplicitRKAlgorithm(c, getAESolver());
	}
	
	protected Vector calcNextStep(Vector oldSum, ODEProblem problem, Number step, Number xNext, Vector y, InitialAlgorithmContext context)
		throws SolveException
	{
		int linearity = problem.getLinearity();
		
		// Fills the field through the lazy getter, so the default solver is created before the
		// first step needs it.
		aeSolver = getAESolver();
		
		// A one-element array acts as an out-parameter through which the solve method returns the
		// right part at the new point, but only when the context stores right parts.
		Vector[] fNext = isRightPartStored(context)? new Vector[1]: null;
		
		AESolution sol = null;
		// Linearity -1 means nonlinear, 0 quasilinear and 1 linear; quasilinear problems share the
		// linear path.
		switch(linearity)
		{
		case -1://nonlinear
			sol = solveNonlinear(fNext, oldSum, problem, step, xNext, y);
			break;
		case 0://quasilinear
		case 1://linear
			sol = solveLinear(fNext, oldSum, problem, step, xNext, y);
			break;
		}
		
		// The inexactitude is replaced only by inexact solutions; otherwise the previous value is
		// kept.
		if(sol instanceof InexactAESolution)
			inexact = ((InexactAESolution) sol).getInexactitude();
		
		if(fNext != null)
			context.addPoint(fNext[0]);
		
		return sol.getSolution();
	}

	protected AESolution solveLinear(Vector[] fNext, Vector oldSum, ODEProblem problem, Number step, Number xNext, Vector y)
	{
		// b is step times the implicit coefficient B[0]; copy() keeps the step value unchanged.
		Number b = step.copy().mult(getCoefficients().getB()[0]);
		Matrix A = problem.calcDerivative(xNext, null);
		Vector F;
		// Only a linear problem works on a clone of the derivative matrix before it is scaled and
		// shifted below.
		if(problem.getLinearity() == 1)//linear
		{
			A = A.cloneMatrix();
			F = ((LinODEProblem)problem).getHeterogeneity().calcVector(xNext);
		}
		else
			F = ((QuasilinODEProblem)problem).getHeterogeneity().calcVector(xNext);
		// The step equation y = oldSum + b(Ay + F) is rearranged into (I - bA)y = oldSum + bF; F
		// becomes its right side here and the matrix is built after b is negated.
		F = F.product(b).sum(oldSum);
		b = b.setMinus(); 
		A = A.product(b).sumDiag(1.);
		
		AESolution sol = getAESolver().solveLinear(A, F, y);
		
		if(fNext != null)
			fNext[0] = oldSum.subtract(sol.getSolution()).product(b.setInverse());

		return sol;
	}

	protected AESolution solveNonlinear(Vector[] fNext, Vector oldSum, ODEProblem problem, Number step, Number xNext, Vector y)
	{
		//Overridden in NonlinImplicitAdamsAlgorithm for nonlinear problems
		return solveLinear(fNext, oldSum, problem, step, xNext, y);
	}

	public final AESolverMethod getAESolver()
	{
		// The default solver is created once and reused by every later step and by the starting
		// algorithm.
		if(aeSolver == null)//Caching
			aeSolver = initDefaultAESolver();
		return aeSolver;
	}

	public void setAESolver(AESolverMethod solver)
	{
		this.aeSolver = solver;
	}
	
	/** An overriding in subclasses is recommended */
	protected AESolverMethod initDefaultAESolver()
	{
		return new LinAESolverMethod();
	}

	public final Inexactitude getInexactitude()
	{
		return inexact;
	}
	
	public void clearInexactitude()
	{
		inexact = null;
		// The AE solver's own inexactitude is cleared as well when it tracks one.
		if(getAESolver() instanceof InexactAlgorithm)
			((InexactAlgorithm) getAESolver()).clearInexactitude();
	}
	
	protected AdamsAlgorithm.Coefficients initDefaultCoefficients()
	{
		// The order-3 Gear (BDF) scheme is the default.
		return initOrder3Gear();
	}
	
	/** Not supported yet: always throws UnsupportedOperationException */
	public static AdamsAlgorithm.Coefficients initOrder2Astable()
	{
		throw new UnsupportedOperationException("ImplicitAdamsAlgorithm does not support general-form multistep methods yet (supports only Adams-Moulton and Gear-like (BDF) schemes)");
	}
	
	public static AdamsAlgorithm.Coefficients initOrder2Moulton()
	{
		double[] b = new double[]{1.5, -1.5, 0};
		b[b.length - 1] = 1;
		return new AdamsAlgorithm.DefaultCoefficients(b, 2);
	}

	public static AdamsAlgorithm.Coefficients initOrder3Moulton()
	{
		double[] b = new double[]{5./12., 8./12., -1./12.};
		return new AdamsAlgorithm.DefaultCoefficients(b, 3);
	}

	public static AdamsAlgorithm.Coefficients initOrder4Moulton()
	{
		double[] b = new double[]{9./24., 19./24., -5./24., 1./24.};
		return new AdamsAlgorithm.DefaultCoefficients(b, 4);
	}

	public static AdamsAlgorithm.Coefficients initOrder2Gear()
	{
		// Gear coefficients hold the normalized history weights and the right-part weight; for
		// order 2 they are a = {1, -4/3, 1/3} and beta = 2/3.
		double A = 1./3.;
		double[] a = new double[]{1, -4.*A, A};
		return new AdamsAlgorithm.DefaultCoefficients(a, A*2., 2);
	}

	public static AdamsAlgorithm.Coefficients initOrder3Gear()
	{
		double A = 1./11.;
		double[] a = new double[]{1, -18.*A, 9.*A, -2.*A};
		return new AdamsAlgorithm.DefaultCoefficients(a, A*6., 3);
	}

	public static AdamsAlgorithm.Coefficients initOrder4Gear()
	{
		double A = 1./25.;
		double[] a = new double[]{1, -48.*A, 36.*A, -16.*A, 3.*A};
		return new AdamsAlgorithm.DefaultCoefficients(a, A*12., 4);
	}

	public static AdamsAlgorithm.Coefficients initOrder5Gear()
	{
		double A = 1./137.;
		double[] a = new double[]{1, -300.*A, 300.*A, -200.*A, 75.*A, -12.*A};
		return new AdamsAlgorithm.DefaultCoefficients(a, A*60., 5);
	}
}
