package mipt.math.function;

import mipt.math.Number;

/**
 * Функция, в которой результат не зависит от аргумента.
 * Возвращает всегда одно и тоже значение.
 * 
 */
public class TrivialFunction implements DifferentiableFunction, ParametrizedFunction {
	/**
	 * Значение.
	 */
	protected Number value = Number.zero();

	/**
	 * Создание функции с нулевым значением.
	 */
	public TrivialFunction() {
	}
	
	/**
	 * Создание константы (функции с постоянным значением).
	 * @param value значение функции.
	 */
	public TrivialFunction(Number value) {
		// The given Number is stored as is; the default zero applies only to the no-argument
		// constructor.
		setValue(value);
	}
	
	/**
	 * Создание константы (функции с постоянным значением).
	 * @param value значение функции.
	 */
	public TrivialFunction(double value) {
		setDoubleValue(value);
	}

	/**
	 * Получение значения параметра.
	 * @return параметр.
	 */
	final public double getParameter() {
		return getDoubleValue();
	}

	/**
	 * Установка значения параметра.
	 * @param p параметр.
	 */
	final public void setParameter(double p) {
		setDoubleValue(p);
	}

	/**
	 * Установка значения.
	 * @param value значение.
	 */
	public void setValue(Number value) {
		this.value = value;
	}

	/**
	 * Получение значения.
	 * @return значение.
	 */
	final public Number getValue() {
		return value;
	}
	
	/**
	 * Установка значения.
	 * @param value значение.
	 */
	public void setDoubleValue(double value) {
		// createNumber is overridable, so a subclass chooses the number type used by the double
		// constructor and setters.
		this.value = createNumber(value);
	}

	/**
	 * Получение значения.
	 * @return значение.
	 */
	final public double getDoubleValue() {
		return value.doubleValue();
	}

	/**
	 * Вычисление результата. Для данной функции - вычисленное значение не зависит
	 * от аргумента.
	 * @param arg аргумент функции.
	 * @return результат вычислений.
	 */
	final public Number calc(Number arg) {
		// The argument is ignored and may even be null. value.copy() is returned rather than the
		// stored field itself.
		return value.copy();
	}

	/**
	 * Получение производной. Если значение является
	 * нулевым, то возвращается данная функция, иначе - создается нулевая
	 * функция.
	 * @return производная.
	 */
	final public Function getDerivative() {
		// A zero constant is its own derivative, so the same object is returned; any other
		// constant gives a new zero function. As a double comparison, -0.0 also counts as zero.
		if ( getDoubleValue() == 0 ) {
			return this;
		} else {
			return new TrivialFunction();
		}
	}
	
	/**
	 * Создание скалярного числа.
	 * @param value значение числа.
	 * @return число.
	 */
	public Number createNumber(double value) {
		return Number.createScalar(value);
	}

	/**
	 * Получение функции в виде текста.
	 * @return функция в виде текста.
	 */
	public String toString() {
		return value.toString();
	}
}
