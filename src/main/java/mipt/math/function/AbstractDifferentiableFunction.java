package mipt.math.function;

/**
 * Алгоритмы всех функций, которые поддерживают вычисление производных.
 * 
 */
public abstract class AbstractDifferentiableFunction extends AbstractFunction implements DifferentiableFunction {
	/**
	 * Значение производной.
	 */
	protected Function derivative;

	/**
	 * Получение производной. Значение производной кэшируется и
	 * при дальнейших вызовах будет возвращена именно она, а не
	 * создана заново.
	 * @return производная.
	 */
	public final Function getDerivative() {
		// The derivative is built on the first call and the same object is returned afterwards; if
		// initDerivative returns null, it is built again on the next call.
		if ( derivative == null ) {
			derivative = initDerivative();
		}
		return derivative;
	}

	/**
	 * Действительное вычисление производной. Значение производной будет
	 * кэшировано.
	 * @return производная функции.
	 */
	protected abstract Function initDerivative();
}
