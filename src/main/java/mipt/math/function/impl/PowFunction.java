/*
 * Raises its argument to a fixed real power with Math.pow, and supplies the derivative
 * power*x^(power-1) through initDerivative. Integer powers accept an argument of any sign, while
 * fractional powers go through checkPositiveArgument; the flag for this is recomputed on every
 * setPower. A static switch, shared by all instances, decides whether power 0 is allowed.
 */
package mipt.math.function.impl;

import mipt.math.function.AbstractDifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.ParametrizedFunction;
import mipt.math.function.TrivialFunction;

public class PowFunction extends AbstractDifferentiableFunction implements ParametrizedFunction {

	protected double power = 2.0;

	protected boolean argCanBeNegative = true;

	/**
	 * Because this is static, setPowerCanBeZero changes the rule for every instance at once.
	 */
	protected static boolean powerCanBeZero = false;

	public PowFunction() {
	}

	public PowFunction(double power) {
		setPower(power);
	}

	public final double getParameter() {
		return getPower();
	}

	public final void setParameter(double p) {
		setPower(p);
	}

    @Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		if (this.power == ((PowFunction)obj).getPower()) {
			return true;
		} else {
			return false;
		}
	}

	public final double getPower() {
		return power;
	}

	public void setPower(double power) {
		if ( !powerCanBeZero  &&  (power == 0) ) {
			throw new IllegalArgumentException("Use trivial function instead of power function with 0 power");
		}
		// Math.rint leaves whole numbers unchanged, so 3.0 counts as an integer; 0.5 does not, and
		// then needs a positive argument.
		this.argCanBeNegative = (power == Math.rint(power));
		this.power = power;
	}

	public static void setPowerCanBeZero(boolean powerCanBe0) {
		PowFunction.powerCanBeZero = powerCanBe0;
	}

	public final mipt.math.Number calc(mipt.math.Number value) {
		if (argCanBeNegative) {
			value = checkArgument(value);
		} else {
			value = checkPositiveArgument(value);
		}
		return calcAfterCheck(value);
	}

	protected mipt.math.Number calcAfterCheck(mipt.math.Number value) {
		return createNumber(value, Math.pow(value.doubleValue(), power));
	}

	@Override
	protected Function initDerivative() {
		// Power 1 is handled first so that power-1 never builds a PowFunction with power 0. For
		// power 3 the result is 3 times PowFunction(2), and for 1.5 it is 1.5 times SqrtFunction.
		if (power == 1.0) {
			return new TrivialFunction(mipt.math.Number.one());
		} else {
			Function newFunc;
			if (power == 1.5) {
				newFunc = new SqrtFunction();
			} else {
				newFunc = new PowFunction(power - 1);
			}
			return new FunctionFactor(newFunc, power);
		}
	}

	@Override
	public String toString() {
		if (power == 1.0) {
			return "x";
		}
		if (power == -1.0) {
			return "1/x";
		}
		if (power == 0.5) {
			return "sqrt(x)";
		}
		if (power == -0.5) {
			return "1/sqrt(x)";
		}
		return "x^" + mipt.math.Number.toString(power);
	}

}
