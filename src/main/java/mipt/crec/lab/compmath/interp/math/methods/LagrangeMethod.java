/*
 * Evaluates the Lagrange polynomial through all nodes, and the Lebesgue function, the sum of
 * absolute basis values. prepareData caches the node differences. Each evaluation first caches x
 * minus every node in num, which the numerator helper then reads.
 */
package mipt.crec.lab.compmath.interp.math.methods;

public class LagrangeMethod extends AbstractMethod {

	private mipt.math.Number[][] den;
	private mipt.math.Number[] num;

	@Override
	public void prepareData() {
		// den[i][j] = x_i - x_j and den[j][i] is its negation; diagonal entries stay null and are
		// skipped. Duplicate x values give a zero denominator.
		den = new mipt.math.Number[dots.length][dots.length];
		for (int i = 0; i < dots.length; i++) {
			for (int j = i + 1; j < dots.length; j++) {
				den[i][j] = dots[i][0].copy().minus(dots[j][0]);
				den[j][i] = den[i][j].copy().setMinus();
			}
		}
	}

	private void prepareNumData(mipt.math.Number x) {
		num = new mipt.math.Number[dots.length];
		for (int i = 0; i < dots.length; i++) {
			num[i] = x.copy().minus(dots[i][0]);
		}
	}

	private mipt.math.Number calcNumerator(int ind, mipt.math.Number x) {
		mipt.math.Number result = null;
		// Product of x - x_j over j != ind; it starts from a copy, so the in-place mult leaves num
		// unchanged.
		for (int i = 0; i < num.length; i++) {
			if (i == ind)
				continue;
			if (result == null)
				result = num[i].copy();
			else
				result.mult(num[i]);
		}
		return result;
	}

	private mipt.math.Number calcDenominator(int ind) {
		mipt.math.Number result = null;
		for (int i = 0; i < den.length; i++) {
			if (i == ind)
				continue;
			if (result == null)
				result = den[ind][i].copy();
			else
				result.mult(den[ind][i]);
		}
		return result;
	}

	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {
		mipt.math.Number y = null;
		prepareNumData(x);
		for (int i = 0; i < dots.length; i++) {
			// Basis l_i(x) = numerator / denominator, times y_i. For nodes 0 and 1 at x = 0.5, l0
			// = (0.5-1)/(0-1) = 0.5 and l1 = 0.5.
			mipt.math.Number sum = calcNumerator(i, x).divide(
					calcDenominator(i)).mult(dots[i][1]);
			if (y == null)
				y = sum;
			else
				y.add(sum);
		}
		return y;
	}

	public mipt.math.Number calcLebesgueValue(mipt.math.Number x) {
		mipt.math.Number y = null;
		prepareNumData(x);
		for (int i = 0; i < dots.length; i++) {
			mipt.math.Number sum = calcNumerator(i, x).divide(
					calcDenominator(i));
			
			// At x = 2 with nodes 0 and 1, l0 = -1 and l1 = 2, so the Lebesgue value is 3; at a
			// node it is 1.
			if(sum.signum() == -1)
				sum = sum.setMinus();
			
			if (y == null)
				y = sum;
			else
				y.add(sum);
		}
		return y;
	}

}
