/*
 * A variant of compact Gaussian elimination that stores the lower factor L in a separate copy B of
 * the extended matrix, and only the strict upper factor in the matrix itself. After factorization,
 * each right-hand column goes through solveSystem, a forward pass over L, and the result is
 * written back into that column for back substitution.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;

public class GaussLUAEAlgorithm extends GaussAEAlgorithm
{
	public GaussLUAEAlgorithm() {}
	
	public GaussLUAEAlgorithm(final ChoiceMethod method)
	{
		super(method);
	}
	
	public void transform(final Matrix extendedMatrix, final boolean preserveElements) throws SolveException
	{
		int n = extendedMatrix.getRowCount();
		int m = extendedMatrix.getColumnCount();
		Matrix B = extendedMatrix.copyMatrix();
		
		if(method != null && preserveElements)
			extendedMatrix.copyElements();
    	if(method != null)
    		method.resetMatrix(extendedMatrix);
		
		for(int i=0; i<n; i++)
		{
			if(method != null)
				method.correctMatrix(extendedMatrix, i);
			for(int k=0; k<n; k++)
			{
				Number element = extendedMatrix.get(i, k);
				if(preserveElements && method == null)
					element = element.copy();
				// Lower entries go to B, while the extended matrix keeps its original values
				// there; BackwardRunAlgorithm never reads those positions.
				if(k <= i)
				{
					for(int j=0; j<k; j++)
						element = element.minus(Number.mult(B.get(i, j), extendedMatrix.get(j, k)));
					B.set(i, k, element);
				}
				else
				{
					for(int j=0; j<i; j++)
						element = element.minus(Number.mult(B.get(i, j), extendedMatrix.get(j, k)));
					element = element.divide(B.get(i, i));
					extendedMatrix.set(i, k, element);
				}
			}
		}

		// Column n of B is scratch space for the current right-hand column; with no right-hand
		// columns this loop does nothing.
		for(int j=n; j<m; j++)
		{
			for(int i=0; i<n; i++)
				B.set(i, n, extendedMatrix.get(i, j).copy());
			Vector d = solveSystem(B);
			for(int i=0; i<n; i++)
				extendedMatrix.set(i, j, d.get(i));
		}
	}

	protected Vector solveSystem(final Matrix B)
	{
		int n = B.getRowCount();
		Vector solution = new DefaultVector(n);
		
		for(int i=0; i<n; i++)
		{
			Number right = B.get(i, n).copy();
			for(int j=0; j<i; j++)
				right.minus(Number.mult(solution.get(j), B.get(i, j)));
			solution.set(i, right.divide(B.get(i, i)));
		}
		
		return solution;
	}
}
