/*
 * Complete pivoting: the largest-modulus entry of the remaining square block is found by taking
 * each remaining row's maximum, then the maximum of those. That entry is then moved to the
 * diagonal with replaceColumns and replaceRows.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class PrincipalInMatrixElement extends PrincipalInRowElement
{
	@Override public void correctMatrix(final Matrix A, final int elimVarNumber)
	{
		// The search stops at the row count, so the right-hand columns of an extended matrix are
		// excluded.
		int size = A.getRowCount();
		Vector column = new DefaultVector(size - elimVarNumber);
		int[] positions = new int[size - elimVarNumber];
		
		for(int rowIndex=elimVarNumber; rowIndex<A.getRowCount(); rowIndex++)
		{
			Vector row = A.getRow(rowIndex);
			int columnIndex = getMaxElement(row, elimVarNumber, size);
			column.set(rowIndex - elimVarNumber, row.get(columnIndex));
			positions[rowIndex - elimVarNumber] = columnIndex;
		}
		
		int rowIndex = getMaxElement(column, 0, column.size());
		replaceColumns(A, elimVarNumber, positions[rowIndex]);
		replaceRows(A, elimVarNumber, rowIndex + elimVarNumber);
	}
}
