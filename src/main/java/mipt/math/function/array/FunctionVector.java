package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;

/**
 * Вектор функций
 */
public interface FunctionVector 
	extends VectorFunction, FunctionArray
{
	public Vector calcEach(Vector v);
	
	/**
	 * Zero-based index.
	 */
	public Function get(int index);
	
	/**
	 * @return copy of vector elements array
	 */
	public Function[] getElements();
	
	/**
	 *  Sets one element, containing in the specified position of vector.
	 * @param index
	 * @param element
	 */
	public void set(int index, Function element);
	
	/**
	 * Устанавливает массив функций-элементов вектора.
	 * @param newElements -- массив функций
	 */
	public void setElements(Function[] newElements);
	
	public Function[] toArray();
	
	/**
	 * Writes size() elements into copy starting at fromIndex and returns copy. copy must have room
	 * for them.
	 */
	public Function[] toArray(Function[] copy, int fromIndex);
	
	/**
	 * Vector as column (i.e. matrix w=1)
	 * @return
	 */
	public FunctionMatrix asColumn();

	/**
	 * Vector as row (i.e. matrix h=1)
	 * @return
	 */
	public FunctionMatrix asRow();


	/**
	 * Create copy of vector.
	 * @return
	 */
	public FunctionVector copyVector();

	/**
	 * Какая длина у вектора
	 * @return какая длина у вектора
	 */
	public int size();

	/**
	 * In the multivariable subclasses, a Vector x is taken as the full argument list.
	 */
	public Vector calcVector(Number x);
	
}
