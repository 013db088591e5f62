/*
 * Trigonometric interpolation from equally spaced samples over one period. prepareData builds
 * cosine coefficients ak[0..n] and sine coefficients bk[1..n+1] from the node values alone.
 * calcValue sums the series at 2πk(x - a)/T, with a the interval start and T its length.
 */
package mipt.crec.lab.compmath.interp.math.methods;

public class TrigonometricEvenMethod extends AbstractMethod {

	private mipt.math.Number[] ak;
	private mipt.math.Number[] bk;
	private double period;
	int n;

	@Override
	public mipt.math.Number calcValue(mipt.math.Number x) {

		mipt.math.Number var = mipt.math.Number.createScalar(0.0);
		for (int k = 0; k <= n; k++) {
			double vv = x.copy().add(-interval[0]).mult(2 * Math.PI * k / period)
					.doubleValue();
			var = var.copy().add(ak[k].copy().mult(Math.cos(vv)));
		}

		for (int k = 1; k <= n + 1; k++) {
			double vv = x.copy().add(-interval[0]).mult(2 * Math.PI * k / period)
					.doubleValue();
			var = var.copy().add(bk[k].copy().mult(Math.sin(vv)));
		}

		return var;
	}

	@Override
	public void prepareData() {
		period = interval[1] - interval[0];
		// n = N/2 - 1 by integer division; N = 4 gives n = 1, ak of size 2 and bk of size 3, with
		// bk[0] unused.
		n = dots.length / 2 - 1;
		ak = new mipt.math.Number[n + 1];
		bk = new mipt.math.Number[n + 2];

		mipt.math.Number varA = mipt.math.Number.createScalar(0.0);
		mipt.math.Number varB = mipt.math.Number.createScalar(0.0);
		for (int i = 0; i < dots.length; i++) {
			varA = varA.copy().add(dots[i][1]);
			if (i % 2 == 0)
				varB = varB.copy().add(dots[i][1]);
			else
				varB = varB.copy().minus(dots[i][1]);
		}
		// ak[0] is the mean; the top sine coefficient is the alternating sum over N, such as (y0 -
		// y1 + y2 - y3)/4.
		ak[0] = varA.mult(1.0 / dots.length);
		bk[bk.length - 1] = varB.mult(1.0 / dots.length);

		for (int k = 1; k <= n; k++) {
			varA = mipt.math.Number.createScalar(0.0);
			varB = mipt.math.Number.createScalar(0.0);
			for (int m = 0; m < dots.length; m++) {
				// πk(2m+1)/N equals 2πk(m + 1/2)/N, the phase of node m placed at a + (m +
				// 1/2)T/N; node x values are not read.
				double var = Math.PI * k * (2 * m + 1) / dots.length;
				varA = varA.copy().add(dots[m][1].copy().mult(Math.cos(var)));
				varB = varB.copy().add(dots[m][1].copy().mult(Math.sin(var)));
			}
			ak[k] = varA.copy().mult(2.0 / dots.length);
			bk[k] = varB.copy().mult(2.0 / dots.length);
		}
	}
}
