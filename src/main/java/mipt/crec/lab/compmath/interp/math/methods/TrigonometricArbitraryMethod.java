/*
 * Trigonometric counterpart of Lagrange interpolation on arbitrary nodes. Each basis is the
 * product of sin(π(x - x_j)/T) over sin(π(x_i - x_j)/T), with T the interval length. Sines are
 * computed in double, so precision stays that of double whatever the number type. Also gives the
 * matching sum of absolute basis values. interval must be set before prepareData.
 */
package mipt.crec.lab.compmath.interp.math.methods;

public class TrigonometricArbitraryMethod extends AbstractMethod {

	private double[][] den;
	private double[] num;
	private double period;

	@Override
	public void prepareData() {
		period = interval[1] - interval[0];
		den = new double[dots.length][dots.length];
		double ppi = Math.PI / period;
		// den[i][j] = sin(π(x_i - x_j)/T); the diagonal stays 0 and is skipped. Nodes a whole
		// multiple of T apart give a zero denominator.
		for (int i = 0; i < dots.length - 1; i++) {
			for (int j = i + 1; j < dots.length; j++) {
				double d = dots[i][0].copy().minus(dots[j][0])
						.mult(ppi).doubleValue();
				double dd = dots[j][0].copy().minus(dots[i][0])
						.mult(ppi).doubleValue();
				den[i][j] = Math.sin(d);
				den[j][i] = Math.sin(dd);
			}
		}
	}

	private void prepareNumData(mipt.math.Number x) {
		num = new double[dots.length];
		// Cached for each call and read by calcNumerator, so it must run before the numerator for
		// the same x.
		for (int i = 0; i < dots.length; i++) {
			double d = x.copy().minus(dots[i][0])
					.mult(Math.PI / period).doubleValue();
			num[i] = Math.sin(d);
		}
	}

	private mipt.math.Number calcNumerator(int ind, mipt.math.Number x) {
		mipt.math.Number result = null;
		for (int i = 0; i < num.length; i++) {
			if (i == ind)
				continue;
			if (result == null)
				result = mipt.math.Number.createScalar(num[i]);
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
				result = mipt.math.Number.createScalar(den[ind][i]);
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
			// For T = 2, nodes 0 and 1 and x = 0.5: den[0][1] = -1 and den[1][0] = 1, each basis
			// value is about 0.707, so the value is 0.707(y0 + y1).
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

			// In the example above the sum is about 1.414.
			if (sum.signum() == -1)
				sum = sum.setMinus();

			if (y == null)
				y = sum;
			else
				y.add(sum);
		}
		return y;
	}
}
