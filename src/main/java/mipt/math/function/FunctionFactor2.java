package mipt.math.function;

/**
 * Функция, умноженная на множитель: y = A*f(kx),
 * где A - общий множитель k - коэффициент в аргументе
 * Все коэффициенты равны null, если не заданы.
 * 
 */
public class FunctionFactor2 extends AbstractFunctionWrapper {
	/**
	 * Множитель.
	 */
	protected mipt.math.Number factor;

	/**
	 * Общий коэффициент в аргументе.
	 */
	protected mipt.math.Number argFactor;

	/**
	 * Создание функции-обертки по заданной функции.
	 * @param function функция.
	 */
	public FunctionFactor2(Function function) {
		super(function);
	}

	/**
	 * Создание функции-обертки.
	 * @param function функция.
	 * @param factor множитель.
     * @param argFactor аргументный множитель
	 */
	public FunctionFactor2(Function function, mipt.math.Number factor, mipt.math.Number argFactor) {
		super(function);
		setFactor(factor);
        setArgFactor(argFactor);
	}

	/**
	 * Вычисление результата.
	 * @param x аргумент функции.
	 * @return результат вычислений.
	 */
	public mipt.math.Number calc(mipt.math.Number x) {
		// y = A*f(k*x): k scales the argument before the call, A scales the result. A null
		// coefficient is skipped rather than treated as zero.
		mipt.math.Number result = getFunction().calc(getArgFactor() != null ? mipt.math.Number.mult(x, argFactor) : x);
		if (getFactor() != null) result = result.mult(factor);
		return result;
	}

	/**
	 * Получение аргументного коэффициента.
	 * @return аргументный коэффициент.
	 */
	public final mipt.math.Number getArgFactor() {
		// initArgFactor is asked again on every read while the field is null. A subclass can
		// supply a default here, and a setter value takes precedence.
		if ( argFactor == null ) {
			argFactor = initArgFactor();
		}
		return argFactor;
	}
	/**
	 * Получение множителя.
	 * @return множитель.
	 */
	public final mipt.math.Number getFactor() {
		if ( factor == null ) {
			factor = initFactor();
		}
		return factor;
	}

	/**
	 * Инициализация коэффициента в аргументе.
	 * @return аргументный множитель.
	 */
	protected mipt.math.Number initArgFactor() {
		return null;
	}
	/**
	 * Инициализация множителя.
	 * @return множитель.
	 */
	protected mipt.math.Number initFactor() {
		return null;
	}
	
	/**
	 * Установка значения коэффициента в аргументе.
	 * @param argFactor новый коэффициент.
	 */
	public void setArgFactor(mipt.math.Number argFactor) {
		 this.argFactor = argFactor;
	}

	/**
	 * Установка значения множителя.
	 * @param factor множитель.
	 */
	public void setFactor(mipt.math.Number factor) {
		 this.factor = factor;
	}
	
	/**
	 * Функция с множителем равна другой, если у них одинаковые множитель,
	 * коэффициент в аргументе и родительская функция.
	 * Если какие-либо дополнительные параметры, в классе-наследнике будут добавлены,
	 * необходимо так же изменить метод <code>equals()</code>.
	 * @param obj второй сравниваемый объект
	 * @return равны ли объекты
	 */
	public boolean equals(Object obj) {
		if ( !super.equals(obj) ) {
			return false;
		}
		FunctionFactor2 f = (FunctionFactor2) obj;
		// Factors go through equalNumber, so two unset factors count as equal, while an unset
		// factor and a set one do not.
		if ( !equalNumber(getFactor(), f.getFactor()) ) {
			return false;
		}
		if ( !equalNumber( getArgFactor(), f.getArgFactor()) ) {
			return false;
		}
		return true;
	}
	
	/**
	 * Сравнение двух чисел. Возвращает true, если эти числа равны, либо оба null
	 * @param n1 первое число
	 * @param n2 второе число
	 * @return равны ли числа
	 */
	private boolean equalNumber(mipt.math.Number n1, mipt.math.Number n2) {
		if ( n1 == null ) {
			if ( n2 == null ) {
				return true;
			}
			return false;
		}
		return n1.equals(n2);
	}

	/**
	 * Преобразование параметров, задаваемых для функции обертки, к виду
	 * действительного вызова функции-обертки.
	 * @return текстовое представление действительного вызова функции-обертки.
	 */
	public String toString() {
		String result = getFunction().toString();
		if (getArgFactor() != null) {
			String functionArgument = null;
			// A zero argument factor prints the constant in place of x, so f(0*x) prints with that
			// number as the argument.
			if ( getArgFactor().signum() == 0 ) {
				functionArgument = getArgFactor().toString();
			} else if ( getArgFactor().equals(mipt.math.Number.one()) ) {
				functionArgument = "x";
			} else if (getArgFactor().doubleValue() == -1) {
				functionArgument = "-x";
			} else {
				String argFactorString = getArgFactor().toString();
				// A negative coefficient is bracketed before "*x". With k = -2, "ln(x)" becomes
				// "ln((-2)*x)", while k = 2 on "x^2" gives "(2*x)^2".
				if ( getArgFactor().signum() < 0 ) {
					argFactorString = "(" + argFactorString + ")";
				}
				functionArgument = argFactorString + "*x";
			}
			result = AbstractFunction.replaceArgument(result, functionArgument);
		}
		if ( getFactor() != null ) {
			// A zero factor prints only that number, and the function text is dropped.
			if ( getFactor().signum() == 0 ) {
				return getFactor().toString();
			} else if ( getFactor().equals(mipt.math.Number.one()) ) {
				return result;
			} else if ( getFactor().doubleValue() == -1 ) {
				return "-" + result;
			} else {
				String factorString = getFactor().toString();
				// A negative factor is bracketed: A = -3 on "x^2" gives "(-3)*x^2".
				if ( getFactor().signum() < 0 ) {
					factorString = "(" + factorString + ")";
				}
				return factorString + "*" + result;
			}
		} else {
            return result;
        }
	}
}
