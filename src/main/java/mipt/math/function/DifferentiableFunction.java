package mipt.math.function;

/**
 * Функциия, поддерживающая вычисление первой производной.
 * 
 */
public interface DifferentiableFunction extends Function {
	/**
	 * Получение производной данной функции по единственному
	 * аргументу.
	 * @return функция, которая представляет собой производную
	 * данной по ее аргументу.
	 */
	public Function getDerivative();
}
