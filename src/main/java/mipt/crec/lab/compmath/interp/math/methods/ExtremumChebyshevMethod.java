/*
 * Builds the interpolant as a Chebyshev series. Node x values are mapped from interval onto the
 * Chebyshev variable. The coefficients aks are weighted sums of node values, and calcValue adds up
 * aks times the values from ZeroChebyshevMethod.calcTk. interval must be set before prepareData.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.crec.lab.compmath.gui.math.Function;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;

public class ExtremumChebyshevMethod extends AbstractMethod {

	Vector aks;

	@Override
	public mipt.math.Number calcValue(mipt.math.Number realX) {
		int n = dots.length;

		mipt.math.Number x = Function.mapReal2Chebyshev(realX, interval[0]
				.doubleValue(), interval[1].doubleValue());
		Vector tks = ZeroChebyshevMethod.calcTk(x.copy(), n);
		mipt.math.Number res = mipt.math.Number.createConstant(x, false);
		for (int j = 0; j < n; j++) {
			res = res.add(tks.get(j).mult(aks.get(j)));
		}
		return res;
	}

	@Override
	public void prepareData() {
		int n = dots.length;

		Vector[] tks = new Vector[n];

		// calcTk values are computed only for interior nodes; the two end nodes enter the sums
		// directly.
		for (int i = 1; i < n - 1; i++) {
			mipt.math.Number x = Function.mapReal2Chebyshev(
					dots[i][0].copy(), interval[0]
							.doubleValue(), interval[1].doubleValue());
			tks[i] = ZeroChebyshevMethod.calcTk(x.copy(), n);
		}
		aks = new DefaultVector(n);
		int len = n - 1;
		// Coefficient 0: end values weighted 1/2, interior values 1, all divided by n - 1.
		mipt.math.Number sum = dots[0][1].copy().add(dots[n - 1][1]).mult(0.5);
		for (int j = 1; j < n - 1; j++)
			sum = sum.add(dots[j][1]);
		sum = sum.mult(1.0 / len);
		aks.set(0, sum);
		for (int i = 1; i < n - 1; i++) {
			sum = mipt.math.Number.createConstant(dots[0][0], false);
			for (int j = 1; j < n - 1; j++) {
				sum = sum.add(dots[j][1].copy().mult(tks[j].get(i)));
			}
			// Endpoint terms: y0 is added, and the last value is subtracted for odd i and added
			// for even i.
			sum = sum.mult(2.0).add(dots[0][1]);
			if (i % 2 == 1)
				sum = sum.minus(dots[n - 1][1]);
			else
				sum = sum.add(dots[n - 1][1]);

			sum = sum.mult(1.0 / len);
			aks.set(i, sum);
		}
		// The last coefficient uses only the end values, with the sign set by the parity of n - 1,
		// scaled by 1/(2(n-1)). For n = 3: a0 = (y0/2 + y1 + y2/2)/2, a1 = (2 y1 tks[1].get(1) +
		// y0 - y2)/2, a2 = (y0 + y2)/4.
		sum = dots[0][1].copy();
		if (len % 2 == 1)
			sum = sum.minus(dots[n - 1][1]);
		else
			sum = sum.add(dots[n - 1][1]);
		sum = sum.mult(0.5 / len);
		aks.set(n - 1, sum);
	}

}
