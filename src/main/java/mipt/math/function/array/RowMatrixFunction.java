/*
 * Function matrix stored as an array of FunctionVector rows, where element access goes to
 * rows[row] and then to the column index. Each constructor checks that the rows share one length
 * and have at least one column before initRows installs the array together with the row and column
 * counts. Rows are shared by reference: setRows and setRow keep the given vectors and asRows and
 * getRow return them, while copyMatrix builds fresh rows from toArray.
 */
package mipt.math.function.array;

import mipt.math.function.Function;

public class RowMatrixFunction extends AbstractFunctionMatrix
{
	protected FunctionVector[] rows;
	
	/**
	 * @param elements
	 * @see mipt.math.function.array.ColumnMatrixFunction#ColumnMatrixFunction(mipt.math.function.Function[][])
	 */
	public RowMatrixFunction(Function[][] elements)
	{
		super();
		setElements(elements);
	}

	/**
	 * @param rows
	 * @see mipt.math.function.array.ColumnMatrixFunction#ColumnMatrixFunction(mipt.math.function.array.FunctionVector[])
	 */
	public RowMatrixFunction(FunctionVector[] rows)
	{
		super();
		setRows(rows);
	}

	public RowMatrixFunction(int rowCount, int colCount)
	{
		super();

		if (rowCount < 1 || colCount < 1)
			throwMinSizeException();

		FunctionVector[] rs = new FunctionVector[rowCount];
		for (int i = 0; i < rowCount; i++)
		{
			rs[i]  = createVector(colCount);
		}
		initRows(rs, rowCount, colCount);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#asRows()
	 */
	public final FunctionVector[] asRows()
	{
		return rows;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#copyMatrix()
	 */
	public FunctionMatrix copyMatrix()
	{
		return new RowMatrixFunction(toArray());
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#get(int, int)
	 */
	public final Function get(int row, int col)
	{
		return rows[row].get(col);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#getRow(int)
	 */
	public final FunctionVector getRow(int row)
	{
		return rows[row];
	}

	protected void initRows(FunctionVector[] rows, int rCount, int cCount)
	{
		this.rows = rows;
		rowCount = rCount;
		colCount = cCount;
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#set(int, int, mipt.math.function.Function)
	 */
	public void set(int row, int col, Function value)
	{
		rows[row].set(col, value);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#setElements(mipt.math.function.Function[][])
	 */
	public void setElements(Function[][] elements)
	{
		int rCount = elements.length;
		int cCount = 0;
		FunctionVector[] rs = new FunctionVector[rCount];
		for (int i = 0; i < rCount; i++)
		{
			Function[] row = elements[i];
			// The first row fixes the column count and every later row must match it; for example,
			// rows of lengths 3, 3, 2 fail at the third row.
			if (cCount == 0)
				cCount = row.length;
			else if (cCount != row.length)
				throwEqualSizeException();
			rs[i] = createVector(row);
		}

		// No rows, or rows that are all empty, leave cCount at 0. The fields are replaced only
		// after these checks, through initRows.
		if (cCount == 0)
		{
			throwMinSizeException();
			return;
		}

		initRows(rs, rCount, cCount);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#setRow(int, mipt.math.function.array.FunctionVector)
	 */
	public void setRow(int rowIndex, FunctionVector row)
	{
		checkRow(row);
		// The given vector is stored by reference after checkRow, so later edits to it change this
		// matrix.
		rows[rowIndex] = row;
	}

	/**
	 * @param rows
	 */
	public void setRows(FunctionVector[] rows)
	{
		int rCount = rows.length;
		int cCount = 0;
		for (int i = 0; i < rCount; i++)
		{
			FunctionVector row = rows[i];
			if (cCount == 0)
				cCount = row.size();
			else if (cCount != row.size())
				throwEqualSizeException();
		}
		
		if (cCount == 0)
		{
			throwMinSizeException();
			return;
		}
		
		initRows(rows, rCount, cCount);
	}
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.FunctionMatrix#toArray(mipt.math.function.Function[][], int, int)
	 */
	public Function[][] toArray(Function[][] copy, int fromRow, int fromColumn)
	{
		// Row i is written to copy[fromRow + i] starting at column fromColumn, so copy must be at
		// least fromRow plus rowCount rows deep.
		for (int i = 0; i < getRowCount(); i++)
			rows[i].toArray(copy[fromRow + i], fromColumn);
		return copy;
	}
}
