package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;

/**
 * Vector of multivariable functions, all evaluated with one argument list.
 */
public interface MultiFunctionVector
	extends MultiVectorFunction, FunctionVector
{
	
	/**
	 * Element i takes row i of A as its arguments, so the row count must equal size().
	 */
	public Vector calcEach(Matrix A);

	/**
	 * Вычисление только части функции
	 * Если надо вычислить всю функцию, то лучше c этим разобраться быстрее {@link #calcVector(mipt.math.array.Vector)}
	 * @param col
	 * @param xs
	 * @return вычисленное значение элемента
	 */
	public Number calc(int col, Vector xs);
	
	/**
	 * @param col
	 * @return функцию из n переменных, заданную
	 * по индексу, местоположение в векторе
	 */
	public MultiFunction getMulti(int col);

}
