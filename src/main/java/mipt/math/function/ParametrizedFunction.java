package mipt.math.function;

/**
 * Параметрическая функция с одним параметром.
 * 
 */
public interface ParametrizedFunction extends Function {
	/**
	 * Получение значения параметра.
	 * @return параметр.
	 */
	public double getParameter();

	/**
	 * Установка значения параметра.
	 * @param value параметр.
	 */
	public void setParameter(double value);
}
