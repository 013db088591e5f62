package mipt.math.function;

import mipt.math.Number;

/**
 * {@link FunctionFactor2} with a double factor and no argument factor: y = A*f(x), differentiable.
 */
public class FunctionFactor extends FunctionFactor2 implements DifferentiableFunction {

	public FunctionFactor(Function function, double factor) {
		super(function, Number.createScalar(factor), null);
	}

	/**
	 * Returns factor*function (the function itself if factor is 1).
	 */
	public static Function getFunction(Function function, double factor) {
		return factor == 1.0 ? function : new FunctionFactor(function, factor);
	}

	public void setFactor(double factor) {
		setFactor(Number.createScalar(factor));
	}

	/**
	 * (A*f)' = A*f'
	 */
	public Function getDerivative() {
		return getFunction(((DifferentiableFunction) getFunction()).getDerivative(), getFactor().doubleValue());
	}
}
