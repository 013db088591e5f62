package mipt.math.function;

import mipt.math.Number;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.PlusOperator;

/**
 * Арифметические действия над двумя функциями, применяются
 * операторы.
 * 
 */
public class FunctionsOperator implements Function {
	/**
	 * Первая функция.
	 */
	protected Function func1;

	/**
	 * Вторая функция.
	 */
	protected Function func2;
	
	/**
	 * Оператор.
	 */
	protected Operator operator;
	
	/**
	 * Создание операции над функциями. ВНИМАНИЕ! Для использования
	 * метода <code>calc()</code> должны быть предварительно заданы
	 * все поля объекта.
	 */
	public FunctionsOperator() {
	}
	
	/**
	 * Создание операции над функциями.
	 * @param func1 первая функция.
	 * @param func2 вторая функция.
	 * @param operator оператор.
	 */
	public FunctionsOperator(Function func1, Function func2, Operator operator) {
		setFunction1(func1);
		setFunction2(func2);
		setOperator(operator);
	}
	
	/**
	 * Функции равны, если они обе имеют одинаковый класс, равные
	 * функции-операнды и тип операции.
	 * @param obj второй объект.
	 * @return равны ли объекты.
	 */
	public boolean equals(Object obj) {
		// All three parts must match, in order, so f+g is not equal to g+f.
		if ( obj == null ) {
			return false;
		}
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		FunctionsOperator f = (FunctionsOperator) obj;
		if ( !getFunction1().equals( f.getFunction1() ) ) {
			return false;
		}
		if ( !getFunction2().equals( f.getFunction2() ) ) {
			return false;
		}
		if ( !getOperator().equals( f.getOperator() ) ) {
			return false;
		}
		return true;
	}
	
	/**
	 * Установка первой функции.
	 * @param func первая функция.
	 */
	public void setFunction1(Function func) {
		// Null is rejected here; only the no-argument constructor can leave a field null.
		if ( func == null ) {
			throw new IllegalArgumentException("First function couldn't be null.");
		}
		func1 = func;
	}
	/**
	 * Получение первой функции.
	 * @return первая функция.
	 */
	final public Function getFunction1() {
		return func1;
	}

	/**
	 * Установка второй функции.
	 * @param func вторая функция.
	 */
	public void setFunction2(Function func) {
		if ( func == null ) {
			throw new IllegalArgumentException("Second function couldn't be null.");
		}
		func2 = func;
	}
	/**
	 * Получение второй функции.
	 * @return вторая функция.
	 */
	final public Function getFunction2() {
		return func2;
	}

	/**
	 * Получение операции.
	 * @return операция.
	 */
	final public Operator getOperator() {
		return operator;
	}
	
	/**
	 * Установка операции.
	 * @param operator операция.
	 */
	public void setOperator(Operator operator) {
		if ( operator == null ) {
			throw new IllegalArgumentException("Operator couldn't be null.");
		}
		this.operator = operator;
	}

	/**
	 * Вычисление результата.
	 * @param x аргумент функции.
	 * @return результат вычислений.
	 */
	final public Number calc(Number x) {
		// These checks cover objects built with the no-argument constructor whose fields were
		// never set.
		if ( operator == null ) {
			throw new IllegalArgumentException("Operator was not set.");
		}
		if ( func1 == null ) {
			throw new IllegalArgumentException("First function was not set.");
		}
		if ( func2 == null ) {
			throw new IllegalArgumentException("Second function was not set.");
		}
		// Both operands are evaluated at the same x, func1 first and then func2.
		return operator.calc(func1.calc(x), func2.calc(x));
	}
	
	/**
	 * Получение операции в виде текста.
	 * @return операция в виде текста.
	 */
	public String toString() {
		// toString needs all three parts as well and throws the same exceptions as calc.
		if ( operator == null ) {
			throw new IllegalArgumentException("Operator was not set.");
		}
		if ( func1 == null ) {
			throw new IllegalArgumentException("First function was not set.");
		}
		if ( func2 == null ) {
			throw new IllegalArgumentException("Second function was not set.");
		}

		String operand1 = func1.toString();
		if ( shouldBeWraped( operand1, operator, false) ) {
			operand1 = "(" + operand1 + ")";
		}

		String operand2 = func2.toString();
		if ( shouldBeWraped( operand2, operator, true) ) {
			operand2 = "(" + operand2 + ")";
		}
		
		return operand1 + operator.toString() + operand2;
	}
	
	/**
	 * Необходимость обрамления <code>operand</code> в скобки.
	 * @param operand выражение, поставленное в аргумент.
	 * @param operator оператор последовательности.
	 * @param isPost является ли выражение постопераном.
	 * @return нужно ли обрамлять операнд в скобки.
	 */
	private boolean shouldBeWraped(String operand, Operator operator, boolean isPost) {
		// An operand without a top-level + or - never needs brackets, whatever the operator.
		if ( !hasTopLevelSign(operand) ) {
			return false;
		}
		// Any operator other than plus or minus brackets an operand with a top-level sign, e.g. a
		// sum under a product.
		if ( !(operator instanceof PlusOperator) && !(operator instanceof MinusOperator) ) {
			return true;
		}
		// For plus and minus only the right operand is bracketed: "a-b" minus "c-d" prints as
		// "a-b-(c-d)", while the left "a-b" stays bare.
		if ( isPost ) {
			return true;
		}
		return false;
	}

	/**
	 * Наличие знака "+" или "-" вне скобок в выражении.
	 * @param operand выражение.
	 * @return есть ли знак сложения или вычитания вне скобок.
	 */
	private static boolean hasTopLevelSign(String operand) {
		// depth tracks bracket nesting so signs inside brackets are ignored. A leading sign
		// counts, so "-x" is treated as having a top-level sign.
		int depth = 0;
		for ( int i = 0; i < operand.length(); i++ ) {
			char c = operand.charAt(i);
			if ( c == '(' ) {
				depth++;
			} else if ( c == ')' ) {
				depth--;
			} else if ( depth == 0 && (c == '+' || c == '-') ) {
				return true;
			}
		}
		return false;
	}
}
