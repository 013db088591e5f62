package mipt.math.sys.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.Problem;

/**
 * General interface for ODE problems, e.g., problems with linear, quasi-linear,
 * and non-linear functions. Provides interval, size and derivatives accessors.
 * See subclasses for specific fields initialization.
 */
public interface ODEProblem extends Problem {

	/**
	 * Linearity flag for linear ODE problems.
	 */
	public static final int LINEAR = 1;

	/**
	 * Linearity flag for quasi-linear ODE problems.
	 */
	public static final int QUASILINEAR = 0;

	/**
	 * Linearity flag for non-linear ODE problems.
	 */
	public static final int NONLINEAR = -1;

	/**
	 * Returns the linearity flag, e.g.
	 * <code>{@link #LINEAR}, {@link #QUASILINEAR}, {@link #NONLINEAR}</code>.
	 */
	int getLinearity();

	/**
	 * Calculates a right part value f(x,y) for the differential equation
	 * dy/dx=f(x,y)
	 * 
	 * @param x
	 *            A value of the independent variable
	 * @param y
	 *            A value of the function
	 * @return A value of the right part of the differential equation
	 */
	Vector calcRightPart(Number x, Vector y);

	/**
	 * Calculates matrix of derivatives df/dy.<br>
	 * NOTE: Only if method does not need derivatives calculation
	 * 
	 * @param x
	 *            A value of the independent variable
	 * @param y
	 *            A value of the dependent variable
	 * @return A matrix [d(f)<sub>i</sub>/d(y)<sub>j</sub>]
	 */
	Matrix calcDerivative(Number x, Vector y);

	/**
	 * Erases the cache of the right part value. Otherwise next calls of the
	 * <code>calcRightPart</code> method may return the cached value
	 * even if there was performed a function change.
	 * 
	 * @see #calcRightPart
	 */
	void clearRightPart();

	/** First coordinate (point) of an interval for the ODE system */
	Number getX0();

	/** Last coordinate (point) of an interval for the ODE system */
	Number getX1();

	/** A length of the ODE interval */
	double intervalLength();

	/**
	 * Returns flag of autonomy, e.g. if the problem's function f(t,y) does not
	 * depend on 't' or is linear
	 */
	boolean isAutonomous();

	/** Sets first point of problem interval */
	void setX0(Number x0);

	/** Sets last point of problem interval */
	void setX1(Number x1);

}
