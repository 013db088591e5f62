package mipt.math.function;

import mipt.math.Number;

/**
 * Базовые алгоритмы операций.
 * 
 */
public abstract class AbstractOperation implements Operation {
	/**
	 * Контекст вычилений, нужен, чтобы можно было производить
	 * несколько вычислений и поддерживать для каждого свое
	 * состояние.
	 */
	protected static class Context {
		/**
		 * Текущее вычисленное значение.
		 */
		public Number currentValue;
		
		/**
		 * Создание пустого контекста.
		 */
		public Context() {
		}
		
		/**
		 * Создание контекста с начальным значением.
		 * @param value начальное значение.
		 */
		public Context(Number value) {
			// Holds the running value of one calculation between processArgument calls.
			currentValue = value;
		}
		
		/**
		 * Итоговое значение.
		 * @return значение.
		 */
		public Number getResult() {
			return currentValue;
		}
	}

	/**
	 * Контекст, в котором происходят вычисления.
	 */
	private Context context;

	/**
	 * Функции равны, если они имеют одинаковый класс, для класса
	 * оберток в данный момент проверяются только поля на равенство.
	 * Если какие-либо дополнительные параметры, в классе-наследнике
	 * будут добавлены, необходимо так же изменить метод <code>equals()</code>.
	 * @param obj второй объект.
	 * @return равны ли объекты.
	 */
	public boolean equals(Object obj) {
		// Only the runtime class is compared; the context and any subclass fields play no part.
		if ( obj == null ) {
			return false;
		}
		if ( getClass() == obj.getClass() ) {
			return true;
		}
		return false;
	}

	/**
	 * Вычисление результата.
	 * @param arguments аргументы операции.
	 * @return результат операции.
	 */
	public Number calc(Number[] arguments) {
		// With an empty array no argument is processed, and the result is whatever currentValue
		// the cleared context holds.
		int count = arguments.length;
		
		// One context is created lazily and kept for the object's lifetime; every call on this
		// object works through it.
		if ( context == null ) {
			context = initContext();
		}
		for ( int i = 0; i < count; i++ ) {
			processArgument( context, arguments[i], i, count );
		}
		return completeOperation(context, count);
	}

	/**
	 * Вычисление результата.
	 * @param arguments аргументы операции.
	 * @return результат операции.
	 */
	public Number calc(Arguments arguments) {
		int count = arguments.getArgumentCount();
		
		// Same flow as calc(Number[]), but each value is taken from its Argument in index order.
		if ( context == null ) {
			context = initContext();
		}
		for ( int i = 0; i < count; i++ ) {
			processArgument( context, arguments.getArgument(i).getValue(), i, count );
		}
		return completeOperation(context, count);
	}

	/**
	 * Очистка результата вычислений для поддержки
	 * состояния контекста.
	 * @param ctx контекст вычисления.
	 */
	protected abstract void clearContext(Context ctx);

	/**
	 * Процедура завершение операции. Возвращает результат
	 * вычислений и подготавливает контекст для операции.
	 * @param ctx контекст вычисления.
	 * @param argCount количество аргументов в операции.
	 * @return результат операции.
	 */
	protected Number completeOperation(Context ctx, int argCount) {
		// The value is read before clearing, because clearContext may reset currentValue for the
		// next calculation.
		Number value = ctx.currentValue;
		clearContext(ctx);
		return value;
	}

	/**
	 * Создание числа. По умолчанию используется
	 * {@link mipt.math.ScalarNumber}.
	 * @param value значение числа.
	 * @return число.
	 */
	protected Number createNumber(double value) {
		return AbstractFunction.createScalarNumber(value);
	}

	/**
	 * Инициализация контекста.
	 * @return контекст.
	 */
	protected Context initContext() {
		Context ctx = new Context();
		// A fresh context is cleared at once so the first calculation starts from the same state
		// as every later one.
		clearContext(ctx);
		return ctx;
	}
	
	/**
	 * Обработка нового аргумента.
	 * @param ctx контекст вычисления.
	 * @param value новое значение.
	 * @param index номер значения.
	 * @param count количество значений.
	 */
	protected abstract void processArgument(Context ctx, Number value, int index, int count);
}
