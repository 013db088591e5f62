package mipt.math.function;

import mipt.math.Number;

/**
 * Функция определяет отображение одного числа - входящего
 * значения - в другое, выходящее значение.
 * 
 */
public interface Function {
	/**
	 * Вычисление функции f(x) по x.
	 * @param x аргумент функции.
	 * @return результат вычислений.
	 */
	public Number calc(Number x);
}
