/*
 * Column-organized matrix of multi-variable functions: each element is evaluated on one shared
 * argument list (an array, a Vector or Operation.Arguments), and the results are assembled into a
 * numeric Matrix. The number of arguments is cached in argCount. It is found from the columns on
 * first request through RowMultiMatrixFunction's static search. Setting it stores the value and
 * pushes it down into every dependence-based element of the columns.
 */
package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;
import mipt.math.function.Operation;

public class ColumnMultiMatrixFunction extends ColumnMatrixFunction
	implements MultiFunctionMatrix
{
	/**
	 * Cached argument count; -1 means not yet known, and getArgumentCount recomputes only for
	 * exactly -1, so any other negative value set here is returned as is.
	 */
	protected int argCount = -1;

	public ColumnMultiMatrixFunction(MultiFunction[][] elements)
	{
		super(elements);
	}
	
	public ColumnMultiMatrixFunction(MultiFunctionVector[] cols)
	{
		super(cols);
	}
	
	public ColumnMultiMatrixFunction(int rowCount, int colCount)
	{
		super(rowCount, colCount);
	}
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionMatrix#calc(int, int, mipt.math.array.Vector)
	 */
	public Number calc(int row, int col, Vector xs)
	{
		return getMulti(row, col).calc(xs.getElements());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionMatrix#calcMatrix(mipt.math.Number)
	 */
	public Matrix calcMatrix(Number x)
	{
		// A Vector argument is treated as the full argument list for every element; any other
		// Number goes to the single-argument evaluation of the superclass.
		if (x instanceof Vector)
			return calcMatrix((Vector)x);
		return super.calcMatrix(x);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionMatrix#calcMatrix(mipt.math.Number[])
	 */
	public Matrix calcMatrix(Number[] xs)
	{
		int m = getColumnCount();
		int n = getRowCount();
		Number[][] results = new Number[n][m];
		// Every element receives the same argument array, and the result is n rows by m columns,
		// so a 2×3 matrix makes six calls; an element that is not a MultiFunction fails the cast
		// in getMulti with ClassCastException.
		for (int i = 0; i < n; i++)
			for (int j = 0; j < m; j++)
				results[i][j] = getMulti(i, j).calc(xs);
		return createMatrix(results);
	}


	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionMatrix#calcMatrix(mipt.math.function.Operation.Arguments)
	 */
	public Matrix calcMatrix(Operation.Arguments args)
	{
		int m = getColumnCount();
		int n = getRowCount();
		Number[][] results = new Number[n][m];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < m; j++)
				results[i][j] = getMulti(i, j).calc(args);
		return createMatrix(results);
	}

	public final Matrix calcMatrix(Vector xs)
	{
		return calcMatrix(xs.getElements());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#copyMatrix()
	 */
	public FunctionMatrix copyMatrix()
	{
		MultiFunction[][] elements = new MultiFunction[getRowCount()][getColumnCount()];
		// The typed MultiFunction array, sized from this matrix, is filled by toArray and passed
		// to the MultiFunction[][] constructor; the cached count is carried over so the copy does
		// not search again.
		ColumnMultiMatrixFunction copy = new ColumnMultiMatrixFunction((MultiFunction[][]) toArray(elements, 0, 0));
		copy.argCount = argCount;
		return copy;
	}
	
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.AbstractFunctionMatrix#createVector(mipt.math.function.Function[])
	 */
	protected FunctionVector createVector(Function[] elements)
	{
		// Vectors built through this factory hook are multi-variable vectors, so they support
		// argument counting and evaluation on argument lists.
		return new DefaultMultiVectorFunction(elements);
	}

	public int findArgumentCount()
	{
		// Reuses the row-matrix search over the column vectors; it returns -1 when no columns are
		// set.
		return RowMultiMatrixFunction.findArgumentCount(cols);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiArrayFunction#getArgumentCount()
	 */
	public int getArgumentCount()
	{
		if (argCount==-1)
			argCount = findArgumentCount();
		return argCount;
	}

	public void setArgumentCount(int argCount)
	{
		this.argCount = argCount;
		// The value is stored even when it is negative or columns are absent, but only a
		// non-negative count is pushed into the elements.
		if (cols==null || argCount<0)
			return;
			
		RowMultiMatrixFunction.setArgumentCount(argCount, cols);
	}

	public final MultiFunction getMulti(int row, int col)
	{
		return (MultiFunction) get(row, col);
	}

	public final Array calcArray(Number[] xs)
	{
		return calcMatrix(xs);
	}

	public final Array calcArray(Vector xs)
	{
		return calcMatrix(xs);
	}

	public final Array calcArray(Operation.Arguments args)
	{
		return calcMatrix(args);
	}
	
}
