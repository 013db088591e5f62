/*
 * Performs one Gauss–Seidel-like sweep for a linear system, using D, a copy of the system matrix
 * whose lower triangle (diagonal included) is scaled by tau minus one. calcNewX walks the rows in
 * order. Each new component adds the right-hand side to a sum built from D times the components
 * already updated this sweep and from A times the previous iterate, then divides by D's diagonal
 * entry. calcStep returns the new vector and, on request, its difference from x.
 */
package mipt.math.sys.num.ae.iter;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.AEProblem;
import mipt.math.sys.ae.LinAEProblem;

public class RelaxationIterativeAEAlgorithmBad extends MatrixSimpleIterativeAEAlgorithm
{
	public RelaxationIterativeAEAlgorithmBad() { super(); }
	public RelaxationIterativeAEAlgorithmBad(final double tau) { super(tau); }


	protected Array initD(final AEProblem problem, final Vector x)
	{
		final LinAEProblem linProblem = (LinAEProblem)problem;
		final Matrix D = linProblem.getMatrix().copyMatrix();

		final int n = D.getColumnCount();
		// Example: tau 1.5 gives t 0.5, so every entry on and below the diagonal is halved;
		// working on a copy keeps the problem's matrix unchanged.
		final double t = getTau().calcParameter(x, -1, linProblem).doubleValue()-1.0;

		// scale the lower triangle (diagonal included) by tau - 1
		for (int i=0; i<n; i++)
		{
			for (int j=0; j<=i; j++)
				D.set(i,j, D.get(i,j).copy().mult(t));
		}
		return D; 
	}

	protected Vector calcNewX(final AEProblem problem, final Vector x)
	{
		Vector X = null;
		try
		{
			final LinAEProblem linProblem = (LinAEProblem)problem;
			final Matrix A = linProblem.getMatrix();
			final Vector b = linProblem.getRightPart();

			// A failed cast of D is also caught below and reported as a non-linear problem.
			final Matrix D = (Matrix)getD(problem, x);
			final int m = A.getRowCount();
			final Number[] result = new Number[m];

			Number y;
			for (int row=0; row < m; row++)
			{
				y = dotProduct(row, m, A, D, x, result).add(b.get(row)).divide(D.get(row, row));
				result[row] = y;
			}
			X = createVector(result);
		}
		catch(ClassCastException e)
		{
			throw new UnsupportedOperationException("Use Relaxation AE algorithm only with linear problems"); 
		}
		return X;
	}


	protected Number dotProduct(final int row, final int n, final Matrix A, final Matrix D, final Vector x, final Number result[])
	{
			// Column 0 is handled before the loop; for row 0 it is the diagonal, so the sum starts
			// from zero.
			Number sum = (row>0 ? Number.mult(D.get(row, 0), getX(x, result, row, 0)) : getZero());
			for (int i=1; i<n; i++)
			{
				if (row != i)
					sum = sum.add(Number.mult((row<i ? A.get(row, i) : D.get(row, i)), getX(x, result, row, i)));
			}
		return sum;
	}

	// already computed components are taken from result, the rest from the previous x
	protected Number getX(final Vector x, final Number[] result, final int row, final int i)
	{
		return(row<i ? x.get(i) : result[i]);
	}

	protected Vector createVector(final Number elements[]) { return new DefaultVector(elements); }

	@Override
	public final Vector calcStep(final AEProblem problem, final Vector x, final boolean willCalcDeviation)
	{
		final Vector X = calcNewX(problem, x);
		if (willCalcDeviation)
			dx = X.cloneVector().subtract(x);
		else
			dx = null;
		return X;
	}
}
