/*
 * Runs the explicit one-parameter iteration x_new = x - tau * F(x), where F(x) is what the
 * problem's calcSystem returns at x. Tau comes from an IterativeParameter that is created lazily
 * as a trivial one when none was set. The static one and zero are created on first use and shared
 * by all instances, and setOne or setZero replaces them for all.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.ae.iter.param.IterativeParameter;
import mipt.math.sys.num.ae.iter.param.TrivialIterativeParameter;

public class SimpleIterativeAEAlgorithm extends AbstractIterativeAEAlgorithm
{
	private static Number one = null;
	private static Number zero = null;

	protected static final Number getOne()
	{
		if (one == null) one = Number.one();
		return one;
	}
	public static void setOne(final Number one)
	{
		SimpleIterativeAEAlgorithm.one = one;
	}

	public static final Number getZero()
	{
		if (zero == null) zero = Number.zero();
		return zero;
	}
	public static void setZero(final Number zero)
	{
		SimpleIterativeAEAlgorithm.zero = zero;
	}


	private IterativeParameter tau = null;

		public SimpleIterativeAEAlgorithm() { super();}
		public SimpleIterativeAEAlgorithm(final double tau) { setTau(tau); }
		public SimpleIterativeAEAlgorithm(final IterativeParameter tau) {super(); setTau(tau);}

	@Override
	public Vector calcStep(final AEProblem problem, final Vector x, final boolean willCalcDeviation)
	{
		final Vector dX = calcDeviationVector(problem, x);
		if (willCalcDeviation)
			dx = dX.cloneVector();
		else
			dx = null;
		// The deviation kept in dx is a copy of the step itself, taken before it is summed with x.
		return dX.sum(x); 
	}

	protected Vector calcDeviationVector(final AEProblem problem, final Vector x)
	{
		try
		{
			final LinAEProblem linProblem = (LinAEProblem)problem;
			// The check runs on every step while checking is enabled, before tau is computed.
			if (isCheckProblem()) getTau().checkProblem(linProblem);
			final Number parameter = getTau().calcParameter(x, -1, linProblem);
			return problem.calcSystem(x).product(parameter.copy().minus());
		}
		catch(ClassCastException e)
		{
			throw new UnsupportedOperationException("Use simple iterative AE algorithm only with linear problems.");
		}
	}

	public IterativeParameter getTau()
	{
		if (tau == null) tau = new TrivialIterativeParameter();
		return tau;
	}
	public void setTau(double tau)
	{
		setTau(new TrivialIterativeParameter(tau));
	}
	public void setTau(IterativeParameter tau)
	{
		this.tau = tau;
	}

	@Override
	public void setMethod(final Method method)
	{
		// Only IterativeParameter instances are taken, and they become tau; other methods are
		// ignored.
		if (method instanceof IterativeParameter)
			setTau((IterativeParameter)method);
	}
}
