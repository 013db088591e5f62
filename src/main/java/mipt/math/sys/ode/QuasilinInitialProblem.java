package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.array.MatrixFunction;
import mipt.math.function.array.VectorFunction;

/**
 * Represents <b>quasi-linear</b> system of ODE: dy/dx=A(x)*y+f(x), rang A =
 * dim y, y(x0)=y0
 */
public class QuasilinInitialProblem extends QuasilinODEProblem implements
		InitialProblem {
	protected Vector y0;

	public QuasilinInitialProblem() {
	}

	/**
	 * @param interval
	 * @param A
	 * @param y0
	 */
	public QuasilinInitialProblem(double interval, MatrixFunction A, Vector y0) {
		super(interval, A);
		setInitial(y0);
	}

	/**
	 * @param interval
	 * @param A
	 * @param f
	 * @param y0
	 */
	public QuasilinInitialProblem(double interval, MatrixFunction A,
			VectorFunction f, Vector y0) {
		super(interval, A, f);
		setInitial(y0);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 * @param y0
	 */
	public QuasilinInitialProblem(Number X0, Number X1, MatrixFunction A,
			Vector y0) {
		super(X0, X1, A);
		setInitial(y0);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 * @param f
	 * @param y0
	 */
	public QuasilinInitialProblem(Number X0, Number X1, MatrixFunction A,
			VectorFunction f, Vector y0) {
		super(X0, X1, A, f);
		setInitial(y0);
	}

	/** @see #y0 */
	public final Vector getInitial() {
		return y0;
	}

	/** @see #y0 */
	public void setInitial(Vector y0) {
		// The size is checked before assignment, so a rejected vector leaves the previous y0 in
		// place.
		checkSize(A, y0);
		this.y0 = y0;
	}

	public void setMatrixFunction(MatrixFunction A) {
		// The check runs before storing, so a rejected A is never kept. The constructors set A
		// before y0, so this check is skipped there while y0 is still null.
		checkSize(A, y0);
		super.setMatrixFunction(A);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return super.toString() + "\r\n* y(" + getX0() + ")=" + getInitial();
	}
}
