package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Matrix;

/**
 * Массив функций в виде матрицы, сами функции могут
 * иметь произвольное число аргументов, в том числе и быть многомерными
 */
public interface MatrixFunction extends ArrayFunction
{
	/**
	 * @return число строк
	 */
	public int getRowCount();
	
	/**
	 * @return число колонок
	 */
	public int getColumnCount();
	
	/**
	 * Вычисляет значение матрицы для конкретного заданного
	 * @param x -- аргумент матричной функции
	 * @return вычисленная матрица
	 */
	public Matrix calcMatrix(Number x);
}
