/*
 * Piecewise quadratic interpolation: segment i is evaluated by the Newton parabola through nodes
 * i-1, i and i+1, with the differences precomputed for each window. Needs at least three nodes.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.math.array.Vector;

public class QuadraticMethod extends AbstractMethod {

	Vector[] diffs;
	Object[] points;
	
	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {
		int i = findGridIndex(x);
		
		return NewtonMethod.calcPolinomValue(x, (mipt.math.Number[][]) points[i], diffs[i]);
	}

	@Override
	public void prepareData() {
		int n = dots.length;
		diffs = new Vector[n];
		points = new Object[n];
		for (int i = 1; i < n - 1; i++) {
			points[i] = new mipt.math.Number[][] {
					{ dots[i - 1][0], dots[i - 1][1] },
					{ dots[i][0], dots[i][1] },
					{ dots[i + 1][0], dots[i + 1][1] } };
			
			diffs[i] = NewtonMethod
					.calcDividedDifferences((mipt.math.Number[][]) points[i]);
		}
		// The first segment borrows window 1; the last segment the search can return is n-2, which
		// has its own window.
		points[0] = points[1];
		points[n - 1] = points[n - 3];

		diffs[0] = diffs[1];
		diffs[n - 1] = diffs[n - 3];
	}

}
