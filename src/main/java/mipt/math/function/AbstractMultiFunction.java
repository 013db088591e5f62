package mipt.math.function;

import mipt.math.Number;

/**
 * Базовые алгоритмы многопараметрической функции.
 * 
 */
public abstract class AbstractMultiFunction extends AbstractFunction implements MultiFunction {
	/**
	 * Вычисление результата, поскольку функция много-, то очевидно
	 * что этот метод не поддерживается.
	 * @param x аргумент функции.
	 * @return ничего не возвращает.
	 * @throws IllegalArgumentException всегда.
	 */
	@Override
	public Number calc(Number x) {
		// A multi-argument function has no one-argument form, so this throws for every x,
		// including null.
		throw new IllegalArgumentException("AbstractMultiFunction.calc(Number) is not supported");
	}

	/**
	 * Вычисление результата. Вытаскиваются все параметры, после чего
	 * метод оборачивается в вызов одно-параметрического
	 * {@link #calc(mipt.math.Number[])}
	 * @param arguments аргументы операции.
	 * @return результат операции.
	 */
	public Number calc(Arguments arguments) {
		// Values are read in index order and passed on to calc(Number[]), which the subclass
		// supplies.
		int count = arguments.getArgumentCount();
		Number[] values = new Number[count];
		for ( int i = 0; i < count; i++ ) {
			values[i] = arguments.getArgument(i).getValue();
		}
		return calc(values);
	}
}
