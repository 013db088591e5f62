package mipt.math.function;

/**
 * Интерфейс, в котором описаны границы приоритетов операций.
 * 
 */
public interface OperatorPriorities {
	/**
	 * Минимальный позитивный приоритет (например, для сложения и вычитания).
	 */
	public static final int MINIMUM_PRIORITY = 10;
	/**
	 * Немного больший позитивный приоритет (например, для умножения и деления).
	 */
	public static final int SMALL_PRIORITY = 20;
	/**
	 * Средний позитивный приоритет (например, для возведения в степерь).
	 */
	public static final int AVERAGE_PRIORITY = 30;
	/**
	 * Больший позитивный приоритет (например, для возведения в большую степерь).
	 */
	public static final int LARGE_PRIORITY = 40;
	/**
	 * Максимальный позитивный приоритет.
	 */
	public static final int MAXIMUM_PRIORITY = 50;
}
