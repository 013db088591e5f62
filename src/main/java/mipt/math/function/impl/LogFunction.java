/*
 * Computes a logarithm to any base as ln(x) times 1/ln(base), and hands both the value and the
 * derivative to a FunctionFactor around LnFunction. The factor is created lazily with 1/ln(10), so
 * the default base is 10. setRadix replaces the factor, and getRadix recovers the base as
 * exp(1/factor).
 */
package mipt.math.function.impl;

import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionFactor;
import mipt.math.function.ParametrizedFunction;

public class LogFunction implements DifferentiableFunction, ParametrizedFunction {
	private static double DECIMAL_FACTOR = 1.0 / Math.log(10.0);

	private FunctionFactor radixFactor;

	public LogFunction() {
	}

	public LogFunction(double radix) {
		setRadix(radix);
	}

	public final FunctionFactor getRadixFactor() {
		if (radixFactor == null) {
			radixFactor = initRadixFactor();
		}
		return radixFactor;
	}

	protected FunctionFactor initRadixFactor() {
		return new FunctionFactor(initLnFunction(), DECIMAL_FACTOR);
	}

	public final double getParameter() {
		return getRadix();
	}

	public final void setParameter(double p) {
		setRadix(p);
	}

    @Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		return getRadixFactor().equals(((LogFunction)obj).getRadixFactor());
	}

	public final mipt.math.Number calc(mipt.math.Number x) {
		return getRadixFactor().calc(x);
	}

	public final Function getDerivative() {
		return getRadixFactor().getDerivative();
	}

	/**
	 * For base 2 the factor is 1/ln 2 ≈ 1.4427, and getRadix gives back exp(0.6931) ≈ 2. The base
	 * must be positive and not 1 for the factor to be finite.
	 */
	public void setRadix(double radix) {
		getRadixFactor().setFactor(1.0 / Math.log(radix));
	}

	public double getRadix() {
		return Math.exp(1.0 / getRadixFactor().getFactor().doubleValue());
	}

	protected Function initLnFunction() {
		return new LnFunction();
	}

    @Override
    public String toString() {
        // The base is rounded to the nearest whole number for display.
        return "log" + mipt.math.Number.toString(Math.round(getRadix())) + "(x)";
    }
}
