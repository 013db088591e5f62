package mipt.math.function;

/**
 * Функция, которая определяет отображение нескольких значений
 * - входящих значений - в другое, выходящее значение.
 * 
 */
public interface MultiFunction extends Function, Operation {
	/**
	 * Получение количества аргументов в функции.
	 * @return количество аргументов.
	 */
	public int getArgumentCount();
}
