package mipt.math.function;

import mipt.math.Number;

/**
 * Интерфейс для всех операторов.
 * 
 */
public interface Operator extends OperatorPriorities {
	/**
	 * Приоритет оператора.
	 * @return приоритет оператора.
	 */
	public int getPriority();

	/**
	 * Вычисление результата операции.
	 * @param number1 первый аргумент.
	 * @param number2 второй аргумент.
	 * @return результат операции.
	 */
	public Number calc(Number number1, Number number2);
}
