/*
 * Computes the matrix of derivatives of a vector function of several arguments by passing the
 * function, step sizes and an optionally stored function value to a VectorDifferentiator. If none
 * were set, the differentiator and the steps are created on first use: the differentiator by
 * initDifferentiator, and the steps by initSteps during the first calcMatrix. The matrix has one
 * row per argument and one column per component of the function.
 */
package mipt.math.function.diff;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.AbstractMultiMatrixFunction;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.function.array.MultiVectorFunction;

public class MultiVectorFunctionDerivative extends AbstractMultiMatrixFunction {
	/**
	 * Shared and not final, so a change affects every instance whose steps are created afterwards.
	 */
	public static double DIFF_STEP_DEFAULT = 1e-7;

	protected VectorDifferentiator diff;
	protected MultiVectorFunction func;
	protected Vector funcValue;
	protected mipt.math.Number steps[];

	public MultiVectorFunctionDerivative() {
	}

	public MultiVectorFunctionDerivative(MultiVectorFunction func) {
		setFunction(func);
	}

	public MultiVectorFunctionDerivative(MultiVectorFunction func, VectorDifferentiator diff) {
		setFunction(func);
		setDifferentiator(diff);
	}

	public MultiVectorFunctionDerivative(MultiVectorFunction func, VectorDifferentiator diff, mipt.math.Number steps[]) {
		this(func, diff);
		setSteps(steps);
	}

	public void setFunctionValue(Vector funcValue) {
		this.funcValue = funcValue.cloneVector();
	}

	public Matrix calcMatrix(mipt.math.Number args[]) {
		// Steps are filled only once, and later calls reuse them even for different arguments.
		if (steps == null) {
			steps = initSteps(func, args, getDifferentiator().getXIndices());
		}
		Vector values[] = null;
		// With no stored value, values stays null and the differentiator receives null for val.
		if (funcValue != null) {
			values = DefaultVectorDifferentiator.createValues(getDifferentiator(), null, funcValue, 0);
		}
		return getDifferentiator().calcDerivatives(func, args, steps, values);
	}

	public final int getColumnCount() {
		return func.size();
	}

	public final int getRowCount() {
		return func.getArgumentCount();
	}

	public int getArgumentCount() {
		return func.getArgumentCount();
	}

	/**
	 * Ignores its arguments and returns a single scalar step of DIFF_STEP_DEFAULT; a subclass can
	 * override it to size steps per argument.
	 */
	protected mipt.math.Number[] initSteps(MultiVectorFunction func, mipt.math.Number args[], double indices[]) {
		return new mipt.math.Number[] {
			mipt.math.Number.createScalar(DIFF_STEP_DEFAULT)
		};
	}

	public final VectorDifferentiator getDifferentiator() {
		if (diff == null) {
			diff = initDifferentiator();
		}
		return diff;
	}

	protected VectorDifferentiator initDifferentiator() {
		return new DefaultVectorDifferentiator();
	}

	public void setDifferentiator(VectorDifferentiator diff) {
		this.diff = diff;
	}

	public final mipt.math.Number[] getSteps() {
		return steps;
	}

	/**
	 * Keeps the caller's array itself, so later changes to its elements are seen by calcMatrix.
	 */
	public void setSteps(mipt.math.Number steps[]) {
		this.steps = steps;
	}

	public void setStepValues(double steps[]) {
		mipt.math.Number s[] = new mipt.math.Number[steps.length];
		for (int i = 0; i < s.length; i++) {
			s[i] = mipt.math.Number.createScalar(steps[i]);
		}
		setSteps(s);
	}

	public void setStep(mipt.math.Number step) {
		steps = new mipt.math.Number[] {
			step
		};
	}

	public void setStepValue(double step) {
		setStep(mipt.math.Number.createScalar(step));
	}

	public final MultiVectorFunction getFunction() {
		return func;
	}

	public void setFunction(MultiVectorFunction func) {
		this.func = func;
		// A DefaultMultiVectorFunction gets as many arguments as it has components, which makes
		// the derivative matrix square.
		if (func instanceof DefaultMultiVectorFunction) {
			((DefaultMultiVectorFunction)func).setArgumentCount(func.size());
		}
	}

}
