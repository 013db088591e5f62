package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MultiMatrixFunction;
import mipt.math.function.array.MultiVectorFunction;

/**
 * Represents non-linear ODEProblem of a general view. Note that automatically
 * determines (by argument count) it's function can be autonomous or not.
 */
public abstract class NonlinODEProblem extends AbstractODEProblem {
	protected MultiVectorFunction func;

	protected MultiMatrixFunction jacobi;

	/**
	 * isAuto is true when func takes only y, and false when it also takes x as its last argument;
	 * jacobiAuto applies the same rule to jacobi.
	 */
	protected boolean isAuto, jacobiAuto;

	public NonlinODEProblem() {
	}

	/**
	 * @param interval
	 * @param func
	 */
	public NonlinODEProblem(double interval, MultiVectorFunction func) {
		super(interval);
		setFunction(func);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param func
	 */
	public NonlinODEProblem(Number X0, Number X1, MultiVectorFunction func) {
		super(X0, X1);
		setFunction(func);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#getLinearity()
	 */
	public int getLinearity() {
		return NONLINEAR;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#calcRightPart(mipt.math.Number,
	 *      mipt.math.array.Vector)
	 */
	public Vector calcRightPart(Number x, Vector y) {
		if (isAutonomous()) {
			// The autonomous case passes y's elements with no x slot, so a later calcArgs call
			// sees a length mismatch and allocates a fresh array.
			args = y.getElements();
		} else
			args = calcArgs(x, y);
		return func.calcVector(args);
	}

	/**
	 * Only if method does not need derivatives calculation
	 */
	public Matrix calcDerivative(Number x, Vector y) {
		if (isJacobiAutonomous()) {
			args = y.getElements();
		} else
			args = calcArgs(x, y);
		return getJacobi().calcMatrix(args);
	}

	/**
	 * This buffer is shared by calcRightPart, calcDerivative and calcArgs, so each call overwrites
	 * the array the previous call returned.
	 */
	private Number[] args;

	/**
	 * Layout is y first, then x last. For example, a y of size 3 gives an args array of length 4
	 * with x at index 3.
	 */
	protected final Number[] calcArgs(Number x, Vector y) {
		int n = y.size() + 1;
		// The buffer is reused while the dimension stays the same and reallocated only when it
		// changes.
		if (args == null || args.length != n)
			args = new Number[n];
		y.toArray(args, 0);
		args[y.size()] = x;
		return args;
	}

	/**
	 * Checks if the function and the vector have the same size (count of f
	 * args) or differ by the independent variable x. Sets isAuto.
	 * 
	 * @param f
	 *            Function.
	 * @param col
	 *            Vector of initial conditions.
	 */
	protected void checkSize(MultiVectorFunction f, Vector col) {
		// A null function or vector skips the check and leaves isAuto unchanged.
		if (f == null || col == null)
			return;
		int n = f.getArgumentCount();
		int m = col.size();
		// For example, a vector of size 3 with 3 function arguments is autonomous, with 4
		// arguments x is the extra one, and any other count is rejected.
		if (n == m)
			isAuto = true;
		else if (n - 1 == m)
			isAuto = false;
		else
			throw new IllegalArgumentException(
					"Vector size and vector function argument count must be equal or differs by 1 (x argument)");
	}

	/**
	 * Checks if the matrix non-linear function argument count is equal (or more
	 * by 1 for non-autonomous functions) than initial vector dimension. Sets
	 * jacobiAuto.
	 * 
	 * @param jacobi
	 *            Jacobi matrix of non-linear function.
	 * @param col
	 *            Initial vector.
	 */
	protected void checkJacobi(MultiMatrixFunction jacobi, Vector col) {
		if (jacobi == null || col == null)
			return;
		int m = col.size(), n = jacobi.getArgumentCount();
		if (n == m)
			jacobiAuto = true;
		else if (n - 1 == m)
			jacobiAuto = false;
		else
			throw new IllegalArgumentException(
					"Vector size and matrix function argument count must be equal or differs by 1 (x argument)");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#getDimension()
	 */
	public final int getDimension() {
		// The dimension is the output size of func, so func must already be set.
		return func.size();
	}

	/**
	 * @see #func
	 */
	public final MultiVectorFunction getFunction() {
		return func;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#isAutonomous()
	 */
	public final boolean isAutonomous() {
		return isAuto;
	}

	/**
	 * @see #func
	 */
	public void setFunction(MultiVectorFunction func) {
		this.func = func;
		// Unlike checkSize, this compares the argument count with the function's own output size
		// rather than with a vector.
		if (func != null)
			isAuto = func.getArgumentCount() == func.size();
	}

	public MultiMatrixFunction getJacobi() {
		return jacobi;
	}

	public boolean isJacobiAutonomous() {
		return jacobiAuto;
	}

	public void setJacobi(MultiMatrixFunction jacobi) {
		this.jacobi = jacobi;
		// jacobiAuto is updated only when func is already set, so calling this before setFunction
		// leaves the flag as it was.
		if (jacobi != null && func != null)
			jacobiAuto = jacobi.getArgumentCount() == func.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String M = getFunction().toString();
		StringBuffer buf = new StringBuffer(M.length() + M.length());
		buf.append("* dy/dx=f(y");
		if (!isAuto)
			buf.append(",x");
		buf.append(")\r\n where f=\r\n");
		buf.append(M);
		buf.append("\r\n");
		buf.append(toStringInterval());
		return buf.toString();
	}

}
