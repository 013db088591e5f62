/*
 * Performs back substitution on an n-by-(n+k) extended matrix: the left n columns hold an
 * upper-triangular factor with an implied unit diagonal, and the last k columns hold right-hand
 * sides. calcColumn solves one column, and the public methods wrap its results as a vector, a
 * column matrix or arrays.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;

public class BackwardRunAlgorithm implements Algorithm
{
	public BackwardRunAlgorithm() {};
	
	public void setMethod(Method method) {};
	
	public Matrix calcMatrix(Matrix extendedTriangleMatrix) throws SolveException
	{
		// The number of right-hand columns is columns minus rows, e.g. 3 rows and 6 columns give
		// 3.
		int dimRight = extendedTriangleMatrix.getColumnCount() - extendedTriangleMatrix.getRowCount();
		Vector[] columns = new Vector[dimRight]; 
		for(int i=0; i<dimRight; i++)
			columns[i] = calcVector(extendedTriangleMatrix, i);
		return new ColumnMatrix(columns);
	}
	
	public Number[][] calc(Matrix extendedTriangleMatrix, int dimRight) throws SolveException
	{
		Number[][] columns = new Number[dimRight][]; 
		for(int i=0; i<dimRight; i++)
			columns[i] = calcColumn(extendedTriangleMatrix, i);
		return columns;
	}
	
	public Vector calcVector(Matrix extendedTriangleMatrix) throws SolveException
	{
		return calcVector(extendedTriangleMatrix, 0);
	}
	
	public Number[] calcColumn(Matrix extendedTriangleMatrix) throws SolveException
	{
		return calcColumn(extendedTriangleMatrix, 0);
	}
	
	protected Vector calcVector(Matrix extendedTriangleMatrix, int vectorIndex) throws SolveException
	{
		return new DefaultVector(calcColumn(extendedTriangleMatrix, vectorIndex));
	}
	
	/**
	 * Computes x_i = c_i - sum over j>i of a_ij x_j, starting from the last row. The diagonal and
	 * lower part are never read, e.g. rows [*, 0.5 | 4] and [*, * | 3] give x1 = 3 and x0 = 4 -
	 * 0.5*3 = 2.5.
	 */
	protected Number[] calcColumn(Matrix extendedTriangleMatrix, int vectorIndex) throws SolveException
	{
		int dimOne = extendedTriangleMatrix.getRowCount();
		int index = dimOne + vectorIndex;
		Number[] result = new Number[dimOne];
		
		// Backward run by variables
		for(int i=dimOne-1; i>=0; i--)
		{
			Number num = extendedTriangleMatrix.get(i, index).copy();
			for(int j=dimOne-1; j>i; j--)
				num = num.minus(Number.mult(extendedTriangleMatrix.get(i, j), result[j]));
			result[i] = num;
		}
		return result;
	}
}
