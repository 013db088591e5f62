package mipt.math.function;

import java.io.Serializable;

import mipt.math.Number;

/**
 * Base of operators: argument checks and equality by class.
 */
public abstract class AbstractOperator implements Operator, Serializable {

	/**
	 * Operators are equal if they are of the same class.
	 */
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass();
	}

	/**
	 * Checks that the (second) operand is not <code>null</code>.
	 * @return the operand itself.
	 */
	public Number checkArgument(Number value) {
		if (value == null) {
			throwArgumentException("Operator argument must not be null");
		}
		return value;
	}

	/**
	 * Throws the exception used for wrong operator arguments.
	 */
	protected static void throwArgumentException(String message) {
		throw new IllegalArgumentException(message);
	}
}
