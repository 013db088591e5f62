package mipt.math.function;

import java.io.Serializable;

import mipt.math.Number;
import mipt.math.ScalarNumber;

/**
 * Алгоритмы, свойственные всем функциям.
 * 
 */
public abstract class AbstractFunction implements Function, Serializable {
	/**
	 * Математические операторы в текстовой записи.
	 */
	protected static String[] operators = {"+", "-", "*", "/", "^"};
	
	/**
	 * Функции равны, если они имеют одинаковый класс, для класса
	 * оберток в данный момент проверяются только поля на равенство.
	 * Если какие-либо дополнительные параметры, в классе-наследнике
	 * будут добавлены, необходимо так же изменить метод equals().
	 * @param obj второй объект.
	 * @return равны ли объекты.
	 */
	public boolean equals(Object obj) {
		if ( obj == null ) {
			return false;
		}
		// Only the runtime class is compared, so any two instances of one subclass are equal
		// whatever their fields; a subclass with its own state has to override this.
		if ( getClass() == obj.getClass() ) {
			return true;
		}
		return false;
	}

	/**
	 * Проверка того, что аргумент функции имеет корректное
	 * значение, в данном случае проверяется что аргумент
	 * не <code>null</code>.
	 * @param value проверяемое значение.
	 * @return само значение (сделано для удобства использования).
	 */
	public Number checkArgument(Number value) {
		if ( value == null ) {
			throwArgumentException("Function argument must not be null");
		}
		return value;
	}

	/**
	 * Проверка того, что аргумент функции имеет положительное
	 * значение, в данном случае проверяется что аргумент
	 * не <code>null</code> и больше нуля.
	 * @param value проверяемое значение.
	 * @return само значение (сделано для удобства использования).
	 */
	public Number checkPositiveArgument(Number value) {
		value = checkArgument(value);
		// The test is on the double value, so zero is rejected along with negative numbers.
		if ( value.doubleValue() <= 0 ) {
			throwArgumentException("Function argument must be positive");
		}
		return value;
	}

	public Number createNumber(Number sample, double value) {
		return Number.createNumber(sample, value);
	}

	/**
	 * Создание числа. По умолчанию используется
	 * {@link mipt.math.ScalarNumber}.
	 * @param value значение числа.
	 * @return число.
	 */
	public static Number createScalarNumber(double value) {
		return new ScalarNumber(value);
	}

	/**
	 * Формирование исключения, связанного с аргументом.
	 * В случае несоответствия значения аргумента должно быть
	 * использовано именно это исключение.
	 * @param message сообщение исключения.
	 */
	protected static void throwArgumentException(String message) {
		throw new IllegalArgumentException(message);
	}
	
	/**
	 * Подставление в выражение функции аргумента вместо символа
	 * <code>x</code>: <code>ln(x)</code> при подставлении <code>z</code>
	 * превратится в <code>ln(z)</code>, <code>1/x</code> при подставлении
	 * <code>-z</code> превратится в <code>1/(-z)</code>, а не в <code>1/-z</code>,
	 * <code>x+x</code> при подставлении <code>3*z</code> преобразится в
	 * <code>(3*z)+(3*z)</code>.
	 * @param s выражение функции.
	 * @param arg новый аргумент.
	 * @return полученное выражение.
	 */
	public static String replaceArgument( String s, String arg ) {
		int i = s.length();
		// Scanning runs from the end toward the start. Each search resumes just before the
		// replaced x, inside the untouched prefix, so text from the inserted argument is never
		// scanned again.
		while ( (i = s.lastIndexOf('x', i-1)) >= 0 ) {
			if ( i > 0 ) {
				// символ x в составе имен "max" и "exp" не является аргументом
				switch ( s.charAt( i-1 ) ) {
					case 'a' :
						// The x of "max" is preceded by "ma"; any other 'a' falls through to the
						// replacement.
						if ( i > 1 && s.charAt( i-2 ) == 'm' ) {
							continue;
						}
					break;
					case 'e' :
						// The x of "exp" is followed by 'p'. A bare "ex" followed by something
						// else is still replaced.
						if ( i+1 < s.length() && s.charAt( i+1 ) == 'p' ) {
							continue;
						}
					break;
				}
			}
			String before = s.substring( 0, i );
			String after = s.substring( i+1 );
			// Example: "1/x" with argument "-z" has before "1/" and after "", giving "1/(-z)".
			s = before + putInBracket( before, arg, after ) + after;
		}
		return s;
	}
	
	/**
	 * При записи <code>(x)</code> аргумент <code>) * (</code>
	 * записан не должен, а <code>(и))</code> - должен, метод
	 * <code>putInBracket</code> реализует это. Так же должны
	 * обрамляться сложные аргументы, например, <code>+x^2</code>.
	 * @param before то, что находится перед <code>x</code>.
	 * @param argument вставляемое выражение.
	 * @param after то, что находится после <code>x</code>.
	 * @return искомый аргумент или он в скобках, если требуется.
	 */
	private static String putInBracket(String before, String argument, String after) {
		// An x already standing alone between brackets, as in "ln(x)", takes the argument as is,
		// even if it holds operators: "ln(z+1)".
		if ( before.endsWith("(") && after.startsWith(")") ) {
			return argument;
		}
		// Bracketed parts are collapsed first, so "ln(z+1)" becomes "lnb" and is not wrapped. "-z"
		// keeps its minus sign and is wrapped.
		String blank = replaceAllBracketExressions(argument);
		if ( containsOperator(blank) ) {
			return "(" + argument +")";
		}
		return argument;
	}

	/**
	 * Замена всех верхнеуровневых конструкций в скобках на <code>b</code>.
	 * @param argument исходная строка.
	 * @return полученная строка.
	 */
	private static String replaceAllBracketExressions(String argument) {
		int left = argument.indexOf('(');
		if ( left < 0 ) {
			return argument;
		}
		// right stays 0 only when no matching ')' exists, because a real match always lies after
		// left, which is at least 0.
		int right = 0;
		int count1Left = 1;
		int count1Right = 0;
		for ( int i = left+1; i < argument.length(); i++ ) {
			char c = argument.charAt(i);
			if ( c == '(' ) {
				count1Left++;
			}
			if ( c == ')' ) {
				count1Right++;
			}
			if ( count1Left == count1Right ) {
				right = i;
				break;
			}
		}
		if ( right == 0 ) {
			throwArgumentException("Argument of function is incomplete: \"" + argument + "\"");
		}
		// Recurses until no '(' is left, e.g. "2*(x+1)-(y)" becomes "2*b-(y)" and then "2*b-b".
		return replaceAllBracketExressions(argument.substring(0, left) + "b" + argument.substring(right+1));
	}

	/**
	 * Проверка того, содержит ли выражение математические операторы.
	 * @param string выражение.
	 * @return да, если в выражении содержатся математические операторы.
	 */
	private static boolean containsOperator(String string) {
		// Any occurrence counts, including a leading sign or one inside a name.
		for ( int i = 0; i < operators.length; i++ ) {
			if ( string.indexOf( operators[i] ) != -1 ) {
				return true;
			}
		}
		return false;
	}
}
