package mipt.math.function;

import mipt.math.Number;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PowFunction;

/**
 * Функция, полученная как 1 / [f(x)].
 * 
 */
public class InvFunction extends AbstractFunctionWrapper implements DifferentiableFunction {
	/**
	 * Производная.
	 */
	protected Function derivative;

	/**
	 * Создание инвертированной функции.
	 * @param function функция, которую надо инвертировать.
	 */
	public InvFunction(Function function) {
		super(function);
	}
	
	/**
	 * Вычисляет <code>1 / [f(x)]</code>.
	 * @param x аргумент функции.
	 * @return результат вычислений.
	 */
	public Number calc(Number x) {
		return getFunction().calc(x).setInverse();
	}

	/**
	 * Получение производной данной функции по единственному
	 * аргументу.
	 * @return функция, которая представляет собой производную
	 * данной по ее аргументу.
	 */
	final public Function getDerivative() {
		if ( derivative == null ) {
			derivative = initDerivative();
		}
		return derivative;
	}
	/**
	 * Действительное вычисление производной, значение
	 * будет закэшировано в <code>getDerivative()</code>.
	 * @return производная функции.
	 */
	protected Function initDerivative() {
		// (1/f)' = f' * (-1/f^2), where f^2 is PowFunction(2) applied to f. The wrapped function
		// must implement DifferentiableFunction, or the cast fails.
		return new FunctionsOperator(
			((DifferentiableFunction) getFunction()).getDerivative(),
			new FunctionFactor(new InvFunction(new ComplexFunction(new PowFunction(2.0), getFunction())), -1.0),
			new MultOperator()
		);
	}
}
