package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.MatrixFunction;
import mipt.math.function.array.VectorFunction;

/**
 * Represents <b>quasi-linear</b> system of ODE: dy/dx=A(x)*y+f(x)
 */
public abstract class QuasilinODEProblem extends AbstractODEProblem {
	protected MatrixFunction A;

	protected VectorFunction f;

	public QuasilinODEProblem() {
	}

	/**
	 * @param interval
	 * @param A
	 */
	public QuasilinODEProblem(double interval, MatrixFunction A) {
		super(interval);
		setMatrixFunction(A);
	}

	/**
	 * @param interval
	 * @param A
	 * @param f
	 */
	public QuasilinODEProblem(double interval, MatrixFunction A,
			VectorFunction f) {
		super(interval);
		setMatrixFunction(A);
		setHeterogeneity(f);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 */
	public QuasilinODEProblem(Number X0, Number X1, MatrixFunction A) {
		super(X0, X1);
		setMatrixFunction(A);
	}

	/**
	 * @param X0
	 * @param X1
	 * @param A
	 * @param f
	 */
	public QuasilinODEProblem(Number X0, Number X1, MatrixFunction A,
			VectorFunction f) {
		super(X0, X1);
		setMatrixFunction(A);
		setHeterogeneity(f);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#getLinearity()
	 */
	public int getLinearity() {
		return QUASILINEAR;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#calcRightPart(mipt.math.Number,
	 *      mipt.math.array.Vector)
	 */
	public Vector calcRightPart(Number x, Vector y) {
		// A is evaluated at x and multiplied by y. f, when present, depends only on x.
		Vector result = A.calcMatrix(x).product(y);
		if (f != null)
			result.sum(f.calcVector(x));
		return result;
	}

	/**
	 * Only if method does not need derivatives calculation
	 */
	public Matrix calcDerivative(Number x, Vector y) {
		// The Jacobian of A(x)*y+f(x) with respect to y is A(x), which does not depend on y.
		return A.calcMatrix(x);
	}

	/**
	 * Only the row count is compared, because setMatrixFunction already guarantees A is square. A
	 * null matrix or vector skips the check.
	 */
	protected void checkSize(MatrixFunction M, Vector col) {
		if (M == null || col == null)
			return;
		if (M.getRowCount() != col.size())
			throw new IllegalArgumentException(
					"Vector and matrix dimension must be equal");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#getDimension()
	 */
	public final int getDimension() {
		// The column count equals the row count because setMatrixFunction rejects non-square
		// matrices.
		return A.getColumnCount();
	}

	/**
	 * @see #f
	 */
	public final VectorFunction getHeterogeneity() {
		return f;
	}

	/**
	 * @see #A
	 */
	public final MatrixFunction getMatrix() {
		return A;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mipt.math.sys.ode.ODEProblem#isAutonomous()
	 */
	public final boolean isAutonomous() {
		// The result depends only on whether f is null, and A's dependence on x is not considered.
		if (f == null)
			return true;
		else
			return false;
	}

	/**
	 * @see #f
	 */
	public void setHeterogeneity(VectorFunction f) {
		this.f = f;
	}

	/**
	 * @see #A
	 */
	public void setMatrixFunction(MatrixFunction A) {
		// A must be non-null. For example, a 3x2 matrix is rejected here before it is stored,
		// leaving the previous A.
		if (A.getColumnCount() != A.getRowCount())
			throw new IllegalArgumentException(
					"Matrix for a system of equations must be square");
		this.A = A;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String A = getMatrix().toString();
		// The buffer capacity is twice the length of the matrix text.
		StringBuffer buf = new StringBuffer(A.length() + A.length());
		buf.append("* dy/dx=A(x)*y");
		if (f != null)
			buf.append("+f(x)");
		buf.append("\r\n A=\r\n");
		buf.append(A);
		buf.append("\r\n");
		if (f != null) {
			buf.append(" f(x)=");
			buf.append(f.toString());
			buf.append("\r\n");
		}
		buf.append(toStringInterval());
		return buf.toString();
	}

}
