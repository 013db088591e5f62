package mipt.math.function;

import mipt.math.Number;

/**
 * Функция, в которой результат не зависит от аргумента
 * (возвращает всегда одно и тоже значение)
 * Этот класс скорее вспомогательный, он нужен только чтобы сконструировать
 * из него trivial многомерную функцию.
 * 
 */
public class TrivialMultiFunction extends TrivialFunction implements MultiFunction {
    /**
	 * Количество аргументов.
	 */
    private int argumentCount = 0;

    /**
     * Создание функции с нулевым значением.
     */
    public TrivialMultiFunction() {
    }

    /**
     * Создание константы (функции с постоянным значением).
     * @param value значение функции.
     */
    public TrivialMultiFunction(Number value) {
    	// argumentCount stays 0 until setArgumentCount is called.
    	super(value);
    }

    /**
     * Создание константы (функции с постоянным значением).
     * @param value значение функции.
     */
    public TrivialMultiFunction(double value) {
    	super(value);
    }

	/**
	 * Установка количества аргументов.
	 * @param argumentCount количество аргументов.
	 */
	public void setArgumentCount(int argumentCount) {
		// The count is only stored and reported; neither calc overload checks the number of
		// arguments against it.
		this.argumentCount = argumentCount;
	}

	/**
	 * Получение количества аргументов.
	 * @return количество аргументов.
	 */
	public final int getArgumentCount() {
		return argumentCount;
	}
	
	/**
	 * Вычисление результата. Для данной функции результата не зависит
	 * от аргументов.
	 * @param args аргументы функции.
	 * @return результат вычислений.
	 */
	final public Number calc(Arguments args) {
		// The arguments are never read, so any set, including an empty one, gives the same
		// constant.
		return value.copy();
	}

	/**
	 * Вычисление результата. Для данной функции результата не зависит
	 * от аргументов.
	 * @param args аргументы функции.
	 * @return результат вычислений.
	 */
	final public Number calc(Number[] args) {
		// As with Arguments, the array is ignored, and its length need not match getArgumentCount.
		return value.copy();
	}

}
