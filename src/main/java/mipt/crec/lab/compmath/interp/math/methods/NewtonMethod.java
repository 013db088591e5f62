/*
 * Newton-form interpolation through all nodes. prepareData builds the divided differences,
 * optionally after reversing the nodes. calcValue adds each difference times the product of x
 * minus the nodes before it. The piecewise methods also call the static helpers on small node
 * windows.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;

public class NewtonMethod extends AbstractMethod {

	private Vector diffs;
	private boolean forward = true;

	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {
		return calcPolinomValue(x, dots, diffs);
	}

	@Override
	public void setParam(Object param) {
		if (param == null)
			return;
		forward = ((Integer) param).intValue() == 0;
	}

	@Override
	public void prepareData() {
		// Backward order replaces dots with a reversed copy, so both the differences and the
		// evaluation start from the last node.
		if (!forward)
			this.dots = inversionArray(dots);
		diffs = calcDividedDifferences(dots);
	}

	public static mipt.math.Number[][] inversionArray(
			mipt.math.Number[][] points) {
		int n = points.length;
		mipt.math.Number[][] res = new mipt.math.Number[n][points[0].length];
		for (int i = 0, ii = n - 1; i < n; i++, ii--) {
			for (int j = 0; j < points[0].length; j++) {
				res[i][j] = points[ii][j].copy();
			}
		}
		return res;
	}

	public static mipt.math.Number calcPolinomValue(mipt.math.Number x,
			mipt.math.Number[][] points, Vector dividedDifferences) {
		mipt.math.Number y = null;
		Vector xDiffs = calcXDifferences(x, points);
		for (int i = 0; i < points.length; i++) {
			// Copied so the in-place products leave the shared difference vector unchanged; the
			// last entry of xDiffs is never used.
			mipt.math.Number sum = dividedDifferences.get(i).copy();
			for (int j = 0; j < i; j++) {
				sum.mult(xDiffs.get(j));
			}
			if (y == null)
				y = sum;
			else
				y.add(sum);
		}
		return y;
	}

	public static Vector calcDividedDifferences(mipt.math.Number[][] points) {
		int n = points.length;
		Vector res = new DefaultVector(n);
		// diffs[i][j] is the divided difference of order i over nodes j..j+i, and the result keeps
		// the top entry of each order. For (0,1),(1,3),(2,7): order 1 gives 2 and 4, order 2 gives
		// 1, so p(x) = 1 + 2x + x(x-1).
		mipt.math.Number[][] diffs = new mipt.math.Number[n][n];

		for (int i = 0; i < n; i++) {
			diffs[0][i] = points[i][1].copy();
			res.set(0, diffs[0][0]);
		}
		for (int i = 1; i < n; i++) {
			for (int j = 0; j < n - i; j++) {
				mipt.math.Number den = points[j + i][0].copy().minus(
						points[j][0]);
				diffs[i][j] = diffs[i - 1][j + 1].copy().minus(diffs[i - 1][j])
						.divide(den);
			}
			res.set(i, diffs[i][0]);
		}
		return res;
	}

	public static Vector calcXDifferences(mipt.math.Number x,
			mipt.math.Number[][] points) {
		int n = points.length;
		Vector res = new DefaultVector(n);
		for (int i = 0; i < n; i++) {
			res.set(i, x.copy().minus(points[i][0]));
		}
		return res;
	}
}
