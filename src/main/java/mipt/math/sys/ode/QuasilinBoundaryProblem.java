package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.function.array.MatrixFunction;
import mipt.math.function.array.VectorFunction;

/**
 * Represents <b>quasi-linear</b> system of ODE: dy/dx=A(x)*y+f(x), rang A = dim y, y(x0)=I<sub>0</sub>
 * y, y(x1)=I<sub>1</sub> y, where the interval conditions relates y and its
 * derivative by linear operator
 */
public class QuasilinBoundaryProblem extends QuasilinODEProblem implements
		BoundaryODEProblem {

	/**
	 * c0 is the condition at x0 and c1 the condition at x1. Neither is validated, and null is
	 * accepted.
	 */
	private Condition c0, c1;

	public QuasilinBoundaryProblem() {
	}

	/**
	 * @param interval
	 * @param A
	 * @param c0
	 * @param c1
	 */
	public QuasilinBoundaryProblem(double interval, MatrixFunction A,
			Condition c0, Condition c1) {
		// The conditions are set after super, so a non-square A is rejected before any condition
		// is stored.
		super(interval, A);
		setCondition0(c0);
		setCondition1(c1);
	}

	/**
	 * @param interval
	 * @param A
	 * @param f
	 * @param c0
	 * @param c1
	 */
	public QuasilinBoundaryProblem(double interval, MatrixFunction A,
			VectorFunction f, Condition c0, Condition c1) {
		super(interval, A, f);
		setCondition0(c0);
		setCondition1(c1);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 * @param c0
	 * @param c1
	 */
	public QuasilinBoundaryProblem(Number X0, Number X1, MatrixFunction A,
			Condition c0, Condition c1) {
		super(X0, X1, A);
		setCondition0(c0);
		setCondition1(c1);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 * @param f
	 * @param c0
	 * @param c1
	 */
	public QuasilinBoundaryProblem(Number X0, Number X1, MatrixFunction A,
			VectorFunction f, Condition c0, Condition c1) {
		super(X0, X1, A, f);
		setCondition0(c0);
		setCondition1(c1);
	}

	public void setCondition0(Condition c0) {
		this.c0 = c0;
	}

	public void setCondition1(Condition c1) {
		this.c1 = c1;
	}

	public final Condition getCondition0() {
		return c0;
	}

	public final Condition getCondition1() {
		return c1;
	}

}
