/*
 * Performs one Gauss–Seidel sweep for a linear system A x = b. Rows are updated in order, and each
 * new component uses the components already updated in this sweep for columns left of the diagonal
 * and the previous iterate for columns right of it. When checking is enabled, calcStep first
 * requires A to be symmetric and positive definite. It then stores X minus x as the deviation.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;

public class ZeidelIterativeAEAlgorithm extends AbstractIterativeAEAlgorithm
{
	@Override
	public Vector calcStep(final AEProblem problem, final Vector x, final boolean willCalcDeviation)
	{
		if (isCheckProblem()) checkProblem((LinAEProblem)problem);

		final Vector X = calcNewX(problem, x);
		if (willCalcDeviation)
			dx = X.cloneVector().subtract(x);
		else
			dx = null;
		return X;
	}

	protected Vector calcNewX(final AEProblem problem, final Vector x)
	{
		Vector X = null;
		try
		{
			final LinAEProblem linProblem = (LinAEProblem)problem;
			final Matrix A = linProblem.getMatrix();
			final Vector b = linProblem.getRightPart();
			final int m = A.getRowCount();
			final Number[] result = new Number[m];

			Number y;
			for (int row=0; row < m; row++)
			{
				// Example: A = [[4,1],[1,3]], b = [1,2] and x = [0,0] give X0 = (1 - 0)/4 = 0.25,
				// then X1 = (2 - 1*0.25)/3 ≈ 0.583.
				y = dotProduct(row, m, A, x, result).setMinus().add(b.get(row)).divide(A.get(row, row));
				result[row] = y;
			}
			X = createVector(result);
		}
		catch(ClassCastException e)
		{
			throw new UnsupportedOperationException("Use Zeidel AE algorithm only with linear problems"); 
		}
		return X;
	}

	protected Number dotProduct(final int row, final int n, final Matrix A, final Vector x, final Number result[])
	{
			// Column 0 is added before the loop unless it is the diagonal, which is left out of
			// the sum.
			Number sum = (row>0 ? Number.mult(A.get(row, 0), getX(x, result, row, 0)) : SimpleIterativeAEAlgorithm.getZero());
			for (int i=1; i<n; i++)
			{
				if (row != i) sum = sum.add(Number.mult(A.get(row, i), getX(x, result, row, i)));
			}
		return sum;
	}

	// already computed components are taken from result, the rest from the previous x
	protected Number getX(final Vector x, final Number[] result, final int row, final int i)
	{
		return(row<i ? x.get(i) : result[i]);
	}

	protected Vector createVector(final Number elements[]) { return new DefaultVector(elements); }

	public void checkProblem(final LinAEProblem problem)
	{
		// The matrix must be an AbstractMatrix for the symmetry and definiteness tests.
		final AbstractMatrix matrix = (AbstractMatrix)problem.getMatrix();
		if (!(matrix.symmetric()))
			throw new IllegalArgumentException("Given matrix is not symmetric one. The Zeidel method won't be stable one.");
		if (!matrix.positiveDefiniteness())
			throw new IllegalArgumentException("Given matrix has no positive definiteness. The Zeidel method won't be stable one.");
	}
}
