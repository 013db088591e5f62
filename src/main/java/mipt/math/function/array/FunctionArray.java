package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;

/**
 * Массив функций, на который действует массив чисел.
 */
public interface FunctionArray extends ArrayFunction, Cloneable
{
	/**
	 * 
	 * @param x
	 * @return вычисленный массив чисел
	 */
	public abstract Array calcArray(Number x);
	
	/**
	 * 
	 * @param A -- массив чисел аналогичного массиву значений данной 
	 *                      функции-массива
	 * @return массив чисел, полученные действием данного массива функций на
	 *         значения, переданного массива чисел
	 */
	public Array calcEach(Array A);
	
	/**
	 * Copy typed as the general array interface.
	 */
	public abstract FunctionArray copyArray();
	
	/**
	 * Redeclared public so that cloning works through this interface.
	 */
	public abstract Object clone() throws CloneNotSupportedException;

}
