package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;

/**
 * Позволяет хранить многомерные функции, но вычислять сразу для всех
 * с заданием всех аргументов одного вызвая
 */
public interface MultiFunctionMatrix
	extends MultiMatrixFunction, FunctionMatrix
{
	
	/**
	 * Вычисление только части функции
	 * Если надо вычислить всю функцию, то лучше c этим разобраться быстрее {@link #calcMatrix(mipt.math.array.Vector)}
	 * @param row
	 * @param col
	 * @param xs
	 * @return вычисленное значение элемента
	 */
	public Number calc(int row, int col, Vector xs);

	/**
	 * @param row
	 * @param col
	 * @return элемент матрицы как функцию n переменных
	 */
	public MultiFunction getMulti(int row, int col);

}
