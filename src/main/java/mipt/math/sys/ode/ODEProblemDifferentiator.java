package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.function.diff.DefaultVectorDifferentiator;
import mipt.math.function.diff.MultiVectorFunctionDerivative;
import mipt.math.function.diff.VectorDifferentiator;

/**
 * Class produces derivatives of ODE problem's right part.
 */
public class ODEProblemDifferentiator {

	protected VectorDifferentiator diff;

	protected Vector rightPartValue;

	/**
	 * Caching is on by default and is switched off by setDifferentiator for even-order
	 * differentiators.
	 */
	protected boolean cacheRightPart = true;

	/**
	 * This stays null until the first calcDerivative, which fills it through initSteps and then
	 * keeps it for all later calls until setSteps or setStep replaces it.
	 */
	protected Number[] steps;

	/** Creates differentiator for ODE problem */
	public ODEProblemDifferentiator() {
	}

	/**
	 * Creates differentiator for ODE problem with specific differentiation type
	 * 
	 * @param diff
	 *            which provides differentiation algorithm
	 */
	public ODEProblemDifferentiator(VectorDifferentiator diff) {
		setDifferentiator(diff);
	}

	/**
	 * Creates differentiator for ODE problem with specific differentiation type
	 * and partial derivatives steps
	 * 
	 * @param diff
	 *            provides discrete differentiation algorithm
	 * @param steps
	 *            partial derivatives steps
	 */
	public ODEProblemDifferentiator(VectorDifferentiator diff, Number[] steps) {
		setDifferentiator(diff);
		setSteps(steps);
	}

	/**
	 * Sets function value, see {@link #calcDerivative(MultiVectorFunction, Number[])}.
	 * Called from ODE solvers.
	 * 
	 * @param rightPart
	 *            right part value.<br>
	 *            NOTE: cloned and kept only if right part caching is on
	 */
	public void setRightPartValue(Vector rightPart) {
		// The vector is cloned so that later changes to the caller's vector do not alter the
		// cached value. When caching is off, any earlier cached value stays as it is.
		if (cacheRightPart)
			rightPartValue = rightPart.cloneVector();
	}

	/**
	 * Resets <code>rightPartValue</code>.
	 * 
	 * @see #setRightPartValue(Vector)
	 */
	public final void clearRightPart() {
		// Call this after the function changes, or the next calcDerivative may use a right part
		// computed for the old function.
		rightPartValue = null;
	}

	/**
	 * Calculates derivatives of the function at the given point with
	 * {@link #getDifferentiator()}, using the cached right part value if any.<br>
	 * NOTE: all given array data is used as is, not cloned.
	 * 
	 * @param func
	 *            ODE problem function.
	 * @param args
	 *            Point for derivative calculation.
	 * @return Matrix of problem partial derivatives.
	 */
	public Matrix calcDerivative(MultiVectorFunction func, Number[] args) {
		// Steps are computed only once, from the first function and point seen, and are reused for
		// every later call.
		if (steps == null)
			steps = initSteps(func, args, getDifferentiator().getXIndices());
		// create values array
		Vector[] values = DefaultVectorDifferentiator.createValues(getDifferentiator(), null,
				rightPartValue, 0);
		return getDifferentiator().calcDerivatives(func, args, steps, values);
	}

	/**
	 * Creates default {@link #steps}: a single scalar step
	 * {@link MultiVectorFunctionDerivative#DIFF_STEP_DEFAULT}.
	 */
	protected Number[] initSteps(MultiVectorFunction func, Number[] args, double[] xIndices) {
		// The arguments are ignored here, and one scalar step is used for every variable.
		return new Number[] { Number.createScalar(MultiVectorFunctionDerivative.DIFF_STEP_DEFAULT) };
	}

	/**
	 * Returns VectorDifferentiator for the problem differentiator
	 * subclass or creates a new one if not specified.
	 * 
	 * @return VectorDifferentiator.
	 */
	public final VectorDifferentiator getDifferentiator() {
		// A DefaultVectorDifferentiator is created lazily when none was set.
		if (diff == null)
			diff = initDifferentiator();
		return diff;
	}

	protected VectorDifferentiator initDifferentiator() {
		return new DefaultVectorDifferentiator();
	}

	/**
	 * Sets specific problem's VectorDifferentiator
	 * 
	 * @param diff
	 *            differentiator
	 */
	public void setDifferentiator(VectorDifferentiator diff) {
		this.diff = diff;
		// diff must be non-null because getOrder is called on it. An odd order leaves the caching
		// flag unchanged.
		if (diff.getOrder() % 2 == 0)
			setCacheRightPart(false);
	}

	/**
	 * Indicates if setRightPartValue clones and keeps the right part value.
	 * Default true; turned off by setDifferentiator for even-order
	 * differentiators.
	 * 
	 * @param cacheRightPart
	 *            cache right part flag
	 * @see #calcDerivative(MultiVectorFunction, Number[])
	 */
	public void setCacheRightPart(boolean cacheRightPart) {
		this.cacheRightPart = cacheRightPart;
	}

	/**
	 * Returns derivatives calculation steps (order depends on the
	 * differentiator algorithm).
	 */
	public final Number[] getSteps() {
		return steps;
	}

	/**
	 * Sets derivatives calculation steps (order depends on the differentiator
	 * algorithm).
	 */
	public void setSteps(Number[] steps) {
		this.steps = steps;
	}

	/**
	 * Sets a single scalar diff step.
	 * 
	 * @param defaultStep
	 *            scalar step
	 * @see mipt.math.function.diff.MultiVectorFunctionDerivative#DIFF_STEP_DEFAULT
	 */
	public void setStep(Number defaultStep) {
		this.steps = new Number[] { defaultStep };
	}
}
