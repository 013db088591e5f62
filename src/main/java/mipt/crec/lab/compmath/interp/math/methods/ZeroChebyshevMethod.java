/*
 * Builds an interpolant as a series of Chebyshev polynomials. prepareData maps each node's x into
 * the Chebyshev variable and computes the first n polynomials there. It then stores the weighted
 * sums of y times each polynomial as coefficients aks. calcValue maps the argument the same way
 * and sums coefficient times polynomial. calcValue depends on aks, so prepareData must run first.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.crec.lab.compmath.gui.math.Function;
import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;

public class ZeroChebyshevMethod extends AbstractMethod {

	/**
	 * Holds one coefficient per node and is filled by prepareData.
	 */
	Vector aks;

	@Override
	public Number calcValue(Number realX) {
		int n = dots.length;

		Number x = Function.mapReal2Chebyshev(realX, interval[0].doubleValue(),
				interval[1].doubleValue());

		// Produces n polynomial values, one for each coefficient.
		Vector tks = calcTk(x, n);

		Number res = tks.get(0).mult(aks.get(0));
		for (int j = 1; j < n; j++) {
			res = res.add(tks.get(j).mult(aks.get(j)));
		}

		return res;
	}

	@Override
	public void prepareData() {
		int n = dots.length;

		// Row tks[j] holds all polynomial values at node j, so tks[j].get(i) is polynomial i at
		// node j.
		Vector tks[] = new Vector[n];
		for (int i = 0; i < n; i++) {
			Number x = Function.mapReal2Chebyshev(dots[i][0].copy(), interval[0].doubleValue(),
					interval[1].doubleValue());
			tks[i] = calcTk(x, n);
		}

		aks = new DefaultVector(n);
		for (int i = 0; i < n; i++) {

			Number sum = dots[0][1].copy().mult(tks[0].get(i));

			for (int j = 1; j < n; j++) {
				sum = sum.add(dots[j][1].copy().mult(tks[j].get(i)));
			}

			// Coefficient 0 is scaled by 1/n and the others by 2/n. With n = 3, a1 = (2/3)(y0·x0 +
			// y1·x1 + y2·x2) in mapped x.
			if (i > 0) {
				sum = sum.mult(2d / n);
			} else {
				sum = sum.mult(1d / n);
			}

			aks.set(i, sum);
		}
	}

	public static Vector calcTk(Number x, int k) {
		return calcTk(x, k, 0, null);
	}

	/**
	 * Each call fills slot index and recurses with index + 1, and returns the vector once index
	 * reaches k. With k = 0 the vector is never created, so the result is null. Slot i ≥ 2 is
	 * 2x·slot(i-1) − slot(i-2). For example, slot 2 is 2x·x minus slot 0.
	 */
	public static Vector calcTk(Number x, int k, int index, Vector vector) {
		if (index < 0)
			return null;
		if (index >= k)
			return vector;

		if (index == 0) {
			if (vector == null)
				vector = new DefaultVector(k);
			vector.set(0, Number.createConstant(x, true));
		} else if (index == 1) {
			vector.set(1, x.copy());
		} else {
			vector.set(index, x.copy().mult(2.0).mult(vector.get(index - 1))
					.minus(vector.get(index - 2)));
		}
		index++;

		return calcTk(x, k, index, vector);
	}

}
