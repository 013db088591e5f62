package mipt.math.function;

/**
 * Base of functions built over another (wrapped) function.
 */
public abstract class AbstractFunctionWrapper extends AbstractFunction {
	/**
	 * The wrapped function.
	 */
	protected Function function;

	public AbstractFunctionWrapper(Function function) {
		this.function = function;
	}

	public final Function getFunction() {
		return function;
	}

	/**
	 * Wrappers are equal if they are of the same class and wrap equal functions.
	 */
	public boolean equals(Object obj) {
		return super.equals(obj) && getFunction().equals(((AbstractFunctionWrapper) obj).getFunction());
	}
}
