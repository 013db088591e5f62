package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.function.Function;

/**
 * Массив функций в виде матрицы, сами функции могут
 * иметь произвольное число аргументов, в том числе и быть многомерными
 */
public interface FunctionMatrix 
	extends MatrixFunction, FunctionArray
{
    public Matrix calcEach(Matrix A);
    
    /**
     * Zero-based indices, row first.
     */
    public Function get(int row, int col);
	
	/**
	 * @return copy of matrix elements array (array of rows)
	 */
	public Function[][] getElements();  
	
	/**
	 * @return copy of matrix columns array (just vector array)
	 */
	public FunctionVector[] asColumns();
	
	/**
	 * @return copy of matrix rows array (just vector array)
	 */
	public FunctionVector[] asRows();
	
	/**
	 * Elements indexed [row][column].
	 */
	public Function[][] toArray();
	
	/**
	 * Fills copy in place from (fromRow, fromColumn) and returns it. copy must have room for every
	 * row and column starting at those offsets.
	 */
	public Function[][] toArray(Function[][] copy, int fromRow, int fromColumn);
	
	/**
	 * @return copy of i-th matrix column
	 */
	public FunctionVector getColumn(int col);
	
	/**
	 * @return copy of i-th matrix row
	 */
	public FunctionVector getRow(int row);
	
	/**
	 * Sets one element, containing in the specified position of matrix.
	 * Deterministic.
	 * As may be you wont to use other at other place, it means you have to
	 * make copy same to {@link #copyMatrix() } or {@link #toArray() } methods.
	 * @param row
	 * @param col
	 * @param value
	 */
	public void set(int row, int col, Function value);
	
	/**
	 * Deterministic.
	 * As may be you wont to use matrix at other place, it means you have to
	 * make copy same to {@link #copyMatrix() } or {@link #toArray() } methods.
	 */
	public void setElements(Function[][] elements);
	
	public void setColumn(int col, FunctionVector column);


	public void setRow(int row, FunctionVector vector);
	
	/**
	 * Создаёт копию. Гарантированно возвращает новый объект с новыми ссылками
	 * 
	 * @return создаёт копию. Гарантированно возвращает новый объект с новыми ссылками
	 */
	public FunctionMatrix copyMatrix();

	/**
	 * Вычисляет матрицу значений функций для заданного аргумента.
	 * @param x -- аргумент
	 * @return вычисленная матрица
	 */
	public Matrix calcMatrix(Number x);

}
