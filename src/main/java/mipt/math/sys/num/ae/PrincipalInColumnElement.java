/*
 * Partial pivoting for GaussAEAlgorithm: before eliminating variable i, it swaps row i with the
 * row at or below it whose entry in column i has the largest modulus. The variable order is left
 * unchanged.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class PrincipalInColumnElement implements GaussAEAlgorithm.ChoiceMethod
{
	public boolean areVariablesReordered()
	{
		return false;
	}
	
	public void resetMatrix(Matrix A) {}

	public void correctMatrix(final Matrix A, final int elimVarNumber)
	{
		Vector column = A.getColumn(elimVarNumber);
		int rowIndex = getMaxElement(column, elimVarNumber, column.size());
		replaceRows(A, elimVarNumber, rowIndex);
	}
	
	public int getVariableIndex(int i)
	{
		return i;
	}
	
	protected int getMaxElement(Vector row, int beginning, int end)
	{
		Number max = row.get(beginning);;
		int index = beginning;

		// The strict comparison keeps the first of equal maxima, e.g. entries (1, -7, 7) searched
		// from index 0 give index 1.
		for(int i=beginning+1; i<end; i++)
		{
			Number next = row.get(i);
			if(next.modulusValue() > max.modulusValue())
			{
				max = next;
				index = i;
			}
		}
		return index;
	}
	
	public void replaceRows(Matrix A, int index1, int index2)
	{
		if(index1 == index2)
			return;
		
		// Both rows are copied before writing, so the second setRow does not read the row just
		// overwritten.
		Vector first = A.getRow(index1).copyVector();
		Vector second = A.getRow(index2).copyVector();
		A.setRow(index1, second);
		A.setRow(index2, first);
	}
	
}
