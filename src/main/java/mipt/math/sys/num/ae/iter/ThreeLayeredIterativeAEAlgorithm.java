/*
 * Runs a two-step (three-layer) iteration for a linear system A x = f, in which each step blends
 * the current x and the previous iterate xPrev with weight alfa, step tau and an operator B. Tau
 * and alfa both live in a shared ThreeLayeredIterativeParametersMethod, so getTau and setTau route
 * there too. When no B is given, an identity of the problem's size is built and the new vector
 * follows directly; otherwise B X = right side is solved through B's inverse. xPrev is kept
 * between calls, so one instance follows one iteration sequence.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ae.iter.param.IterativeParameter;
import mipt.math.sys.num.ae.iter.param.ThreeLayeredIterativeParametersMethod;
import mipt.math.sys.num.ae.iter.param.TrivialIterativeParameter;

public class ThreeLayeredIterativeAEAlgorithm extends SimpleIterativeAEAlgorithm
{
	/**
	 * E is set only when getOperatorB builds the identity, and it marks that B is that identity.
	 */
	private Matrix E = null;
	private int parameterCounter = 0;
	private Matrix B = null;
	private Vector xPrev = null;

	private ThreeLayeredIterativeParametersMethod parametersMethod; // no initializer: super(tau) sets it

	private int dimension = 0; 

	public ThreeLayeredIterativeAEAlgorithm() {super();}
	public ThreeLayeredIterativeAEAlgorithm(final double tau, final double alfa)
	{
		super(tau);
		setAlfa(alfa);
	}

	public ThreeLayeredIterativeAEAlgorithm(final IterativeParameter tau, final IterativeParameter alfa)
	{
		super(tau);
		setAlfa(alfa);
	}

	public ThreeLayeredIterativeAEAlgorithm(final ThreeLayeredIterativeParametersMethod parametersMehtod)
	{
		setParametersMethod(parametersMehtod);
	}

	public ThreeLayeredIterativeAEAlgorithm(final double tau, final double alfa, final Matrix B)
	{
		super(tau);
		setAlfa(alfa);
		setOperatorB(B);
	}

	public ThreeLayeredIterativeAEAlgorithm(final IterativeParameter tau, final IterativeParameter alfa, final Matrix B)
	{
		super(tau);
		setAlfa(alfa);
		setOperatorB(B);
	}

	@Override
	public Vector calcStep(AEProblem problem, final Vector x, final boolean willCalcDeviation)
	{
		// The dimension must be known before getOperatorB can build the identity; it is taken from
		// the first problem and kept.
		if (dimension <= 0) dimension = problem.getDimension();

		Vector X = null;
		// The left operand getOperatorB() runs first and may create E, so the comparison sees the
		// new identity; a B given through setOperatorB leaves E null and selects the implicit
		// case.
		try
		{
			// the unit operator B allows the explicit scheme
			if (getOperatorB() == E)
				X = calcExplicitCase((LinAEProblem)problem, x);
			else
				X = calcImplicitCase((LinAEProblem)problem, x);
			// Both cases have already moved xPrev to x, so dx equals X minus x.
			if (willCalcDeviation)
				dx = X.cloneVector().subtract(xPrev);
			return X;
		}
		catch(ClassCastException e)
		{
			throw new UnsupportedOperationException("Use three layers iterative AE algorithm only with linear problems."); 
		}
	}

	protected Vector calcExplicitCase(final LinAEProblem problem, final Vector x)
	{
		if (isCheckProblem())
		{
			getAlfa().checkProblem(problem);
			getTau().checkProblem(problem);
		}
		final Matrix A = problem.getMatrix();
		final Vector f = problem.getRightPart();
		final Number tau = getTau().calcParameter(x, -1, problem);
		final Vector part1 = f.cloneVector().product(tau);
		if (xPrev == null) xPrev = x.cloneVector();
		final Number alfa = getAlfa().calcParameter(x, -1, problem);
		// Example: with alfa 1 the xPrev term drops out and X = x - tau (A x - f), the simple
		// iteration; on the first call xPrev is x, so alfa blends x with that update.
		final Vector part2 = ((getOperatorB().cloneMatrix().subtract(A.cloneMatrix().product(tau))).product(alfa)).product(x);
		final Vector part3 = xPrev.cloneVector().product(Number.minus(getOne(), alfa)).sum(part1.product(alfa));
		// xPrev may be replaced only after part3 has read the older value.
		xPrev = x.cloneVector();	 
		return part2.sum(part3);
	}

	protected Vector calcImplicitCase(final LinAEProblem problem, final Vector x)
	{
		if (isCheckProblem())
		{
			getAlfa().checkProblem(problem);
			getTau().checkProblem(problem);
		}

		Vector rigthPart = null;

		final Matrix A = problem.getMatrix();
		final Vector f = problem.getRightPart();
		final Number tau = getTau().calcParameter(x, -1, problem);

		final Vector part1 = f.cloneVector().product(tau);
		if (xPrev == null)
			xPrev = x.cloneVector();
		{
			final Number alfa = getAlfa().calcParameter(x, -1, problem);
			final Vector part2 = ((getOperatorB().cloneMatrix().subtract(A.cloneMatrix().product(tau))).product(alfa)).product(x);
			final Vector part3 = getOperatorB().cloneMatrix().product(Number.minus(Number.one(), alfa)).product(xPrev).sum(part1.product(alfa));
			xPrev = x.cloneVector();
			rigthPart = part2.sum(part3);
		}
		// The solve uses B, not A, with right side alfa (B - tau A) x + (1 - alfa) B xPrev + alfa
		// tau f.
		return solveProblem(new LinAEProblem(getOperatorB(), rigthPart)); 
	}

	protected Vector solveProblem(LinAEProblem problem)
	{
		final Matrix A = problem.getMatrix();
		final Vector b = problem.getRightPart();
		return A.inverseMatrix().product(b);
	}

	public ThreeLayeredIterativeParametersMethod getParametersMethod()
	{
		if (parametersMethod == null) parametersMethod = new ThreeLayeredIterativeParametersMethod();
		return parametersMethod;
	}

	public final void setParametersMethod(final ThreeLayeredIterativeParametersMethod parametersMethod)
	{
		this.parametersMethod = parametersMethod;
	}

	public void setAlfa(final double alfa)
	{
		setAlfa(new TrivialIterativeParameter(alfa));
	}
	public void setAlfa(final IterativeParameter alfa)
	{
		getParametersMethod().setAlfa(alfa);
	}
	public IterativeParameter getAlfa()
	{
		return getParametersMethod().getAlfa();
	}


	public final void setOperatorB(final Matrix B) { this.B = B; }

	public Matrix getOperatorB()
	{
		if (B == null)
		{
			E = createUnitaryMatrix(dimension);
			B = E;
		}
		return B;
	}



	@Override
	public IterativeParameter getTau()
	{
		return getParametersMethod().getTau();
	}

	@Override
	public void setTau(IterativeParameter tau)
	{
		getParametersMethod().setTau(tau);
	}

	/**
	 * Builds a dimension-by-dimension diagonal matrix with 1.0 on the diagonal.
	 */
	public static final Matrix createUnitaryMatrix(final int dimension)
	{
		final Vector vector = new DefaultVector(dimension);
		for (int i=0; i<dimension; i++)
			vector.set(i, Number.createScalar(1.0));
		final Matrix E = AbstractMutableMatrix.createDiagMatrix(vector);
		return E;
	}

	@Override
	public void setMethod(final Method method)
	{
		if (method instanceof ThreeLayeredIterativeParametersMethod)
		{
			setParametersMethod((ThreeLayeredIterativeParametersMethod)method);
		}
		else
		{
			// iterative parameters arrive in turn: first tau, then alfa
			if (method instanceof IterativeParameter)
			{
				// parameterCounter alternates, so a third IterativeParameter sets tau again.
				if (parameterCounter == 0)
				{
					parameterCounter++;
					super.setMethod(method);		
				}
				else
				{
					parameterCounter = 0;
					setAlfa((IterativeParameter)method);
				}
			}
			else
				super.setMethod(method);
		}
	}
}
