package mipt.math.function;

import mipt.math.Number;
import mipt.math.arg.Argument;

/**
 * Операция, в которой участвуют аргументы.
 * Операцией может быть, например, вычисление функции от операндов.
 * 
 */
public interface Operation {
	/**
	 * Аргументы операции.
	 */
	public interface Arguments {
		/**
		 * Получение числа аргументов.
		 * @return число аргументов.
		 */
		public int getArgumentCount();
		
		/**
		 * Получение аргумента.
		 * @param number номер аргумента.
		 * @return аргумент.
		 */
		public Argument getArgument(int number);
	}
	
	/**
	 * Вычисление результата.
	 * @param arguments аргументы операции.
	 * @return результат операции.
	 */
	public Number calc(Number[] arguments);

	/**
	 * Вычисление результата.
	 * @param arguments аргументы операции.
	 * @return результат операции.
	 */
	public Number calc(Arguments arguments);
}
