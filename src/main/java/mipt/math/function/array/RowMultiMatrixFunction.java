/*
 * Row-organized counterpart of the column matrix of multi-variable functions: every element is
 * evaluated on one shared argument list and the results form a numeric Matrix. It also holds two
 * static helpers that both matrix kinds use. One finds the argument count across an array of
 * function vectors. The other pushes a count into every dependence-based element of those vectors.
 * Each instance caches the count in argCount, finds it on first request, and has it overwritten by
 * setArgumentCount.
 */
package mipt.math.function.array;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;
import mipt.math.function.Operation;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.function.arg.SimpleDependenceMultiFunction;

public class RowMultiMatrixFunction 
	extends RowMatrixFunction implements MultiFunctionMatrix
{
	/**
	 * -1 marks the count as unknown; only that exact value triggers a search in getArgumentCount.
	 */
	protected int argCount = -1;
	
	public RowMultiMatrixFunction(MultiFunction[][] elements)
	{
		super(elements);
	}
	
	/**
	 * @param cols -- строки матрицы
	 */
	public RowMultiMatrixFunction(MultiFunctionVector[] cols)
	{
		super(cols);
	}
	
	public RowMultiMatrixFunction(int rowCount, int colCount)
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
		// A Vector is the full argument list for every element; other Numbers use the
		// single-argument evaluation of the superclass.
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
		// Each element gets the same arguments; row i, column j of the result comes from element
		// (i, j), and a non-MultiFunction element raises ClassCastException.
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
		// The dimensions come from this matrix, and the cached count is copied so the copy skips
		// the search.
		RowMultiMatrixFunction copy = new RowMultiMatrixFunction((MultiFunction[][]) toArray(elements, 0, 0));
		copy.argCount = argCount;
		return copy;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.AbstractFunctionMatrix#createVector(mipt.math.function.Function[])
	 */
	protected FunctionVector createVector(Function[] elements)
	{
		// Factory hook: vectors made here are multi-variable vectors.
		return new DefaultMultiVectorFunction(elements);
	}
	
	
	/**
	 * Analizys each element of matrix and calculates it's arguments count. Max
	 * of them is returned.
	 * WARNING: this is not method of getting argument count, but finding,
	 * therefore if called frequently
	 * it's forced to get arguments slowly
	 * @return число аргументов или -1, если векторы не заданы
	 */
	public static int findArgumentCount(FunctionVector[] vectors)
	{
		// Null vectors give -1, and an empty array gives 0.
		if (vectors==null)
			return -1;
		int count = 0;
		LinkedList args = null;
		for (int i = 0; i < vectors.length; i++)
		{
			// Vectors that are not MultiVectorFunction are scanned element by element; vectors
			// that are report their own count, which competes in the maximum.
			if ( !(vectors[i] instanceof MultiVectorFunction))
			{
				int m = vectors[i].size();
				for (int j = 0; j < m; j++)
				{
					Function func = vectors[i].get(j); 
					if (func instanceof SimpleDependenceMultiFunction)
					{
						// Dependence-based elements add their argument names, taken from the
						// string form of the entry keys and kept without duplicates.
						Iterator iterator = ((SimpleDependenceMultiFunction)func).getDependence().argumentIterator();
						while (iterator.hasNext())
						{
							String arg = ((Map.Entry) iterator.next()).getKey().toString();
							if (args == null) args = new LinkedList();
							if (!args.contains(arg))
								args.add(arg);
						}
					}
					else if (func instanceof MultiFunction)
					{
						int n = ((MultiFunction)func).getArgumentCount();
						if (n > count)
							count = n;
					}
				}
			}
			else
			{
				int n = ((MultiVectorFunction)vectors[i]).getArgumentCount();
				if (n > count)
					count = n;
			}
		}
		// Collected names override the maximum: names {t, x} in one row plus a MultiVectorFunction
		// row reporting 5 still give 2.
		if (args != null) count = args.size();

		return count;
	}


	
	public int findArgumentCount()
	{
		return findArgumentCount(rows);
	}


	/* (non-Javadoc)
	 * @see mipt.math.function.array.MultiFunctionMatrix#getArgumentCount()
	 */
	public int getArgumentCount()
	{
		if (argCount==-1)
			argCount = findArgumentCount();
		return argCount;
	}

	public static void setArgumentCount(int argCount, FunctionVector[] vectors)
	{
			// Vectors are not checked for null here; the instance method checks rows before
			// calling. Every DependenceMultiFunction element in every vector receives the count.
			for (int i = 0; i < vectors.length; i++)
			{
				int m = vectors[i].size();
				for (int j = 0; j < m; j++)
				{
					Function func = vectors[i].get(j); 
					if (func instanceof DependenceMultiFunction)
						((DependenceMultiFunction)func).setArgumentCount(argCount);
				}
			}
	}

	public void setArgumentCount(int argCount)
	{
		this.argCount = argCount;
		// The field keeps any value, but the elements are updated only when rows exist and the
		// count is non-negative.
		if (rows==null || argCount<0)
			return;
		setArgumentCount(argCount, rows);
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
