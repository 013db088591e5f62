package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Интерфейс векторных функций, у которых результатом
 * вычисления функции является вектор.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public interface VectorFunction extends ArrayFunction
{
	/**
	 * Вычисляет зависимость (или просто набор) значений
	 * от одного известного для всех аргумента.
	 * 
	 * @param x значение аргумента, соотв. всем значениям.
	 * @return вычисленный вектор.
	 */
	public Vector calcVector(Number x);

	// уточняет обобщённую арность
	public int size();
}
