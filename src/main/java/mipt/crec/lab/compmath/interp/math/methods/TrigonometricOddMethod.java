/*
 * Evaluates a trigonometric sum fitted to the sample points. prepareData must run before
 * calcValue, because it sets period, n, ak and bk. For the coefficients it uses only each point's
 * y value and its index m, as a discrete Fourier sum. calcValue then shifts x by interval[0] and
 * adds the cosine and sine terms.
 */
package mipt.crec.lab.compmath.interp.math.methods;

import mipt.math.Number;

public class TrigonometricOddMethod extends AbstractMethod {

	/**
	 * ak holds cosine coefficients 0..n. bk is filled only at 1..n-1, so bk[0] and bk[n] stay null
	 * and calcValue never reads them.
	 */
	private Number[] ak;
	private Number[] bk;
	private double period;
    int n;
	
	@Override
	public Number calcValue(Number x) {
		Number var = Number.createScalar(0.0);
		// The cosine sum includes the top term ak[n], but the sine loop below stops at n-1.
		for (int k = 0; k <= n; k++) {
			double vv = x.copy().add( - interval[0].doubleValue()).mult(2*Math.PI*k / period).doubleValue();
			var = var.copy().add(ak[k].copy().mult(Math.cos(vv)));
		}
		
		for (int k =1; k < n; k++) {
			double vv = x.copy().add(- interval[0].doubleValue()).mult(2*Math.PI*k / period).doubleValue();
			var = var.copy().add(bk[k].copy().mult(Math.sin(vv)));
		}
		return var;
	}

	@Override
	public void prepareData() {
		period = interval[1] - interval[0];	
		// Integer division: both 4 points and 5 points give n = 2.
		n = dots.length / 2; // 2n - порядок аппроксимации
					
				
		ak = new Number[n+1];
		bk = new Number[n+1];
					
		Number varA = Number.createScalar(0.0);		
		Number varB = Number.createScalar(0.0);
			
		// One pass builds both the plain sum and the alternating sum, which adds y at even indices
		// and subtracts it at odd ones.
		for (int i = 0; i < dots.length; i++) {
			varA=varA.copy().add(dots[i][1]);
			
			if (i%2 == 0) {
				varB=varB.copy().add(dots[i][1]);				
			} else {
				varB=varB.copy().minus(dots[i][1]);				
			}
		}//end "i" loop

		ak[0] = varA.copy().mult(1d/dots.length);		
		// The top coefficient is scaled by 1/N, not 2/N. With 4 points, ak[2] = (y0 - y1 + y2 -
		// y3) / 4.
		ak[ak.length - 1] = varB.copy().mult(1d/dots.length);
					
			
		for (int k = 1; k < n; k++) {			
			varA = Number.createScalar(0.0);
			varB = Number.createScalar(0.0);				
			for (int m = 0; m < dots.length; m++) { 												
				// The phase uses the index m rather than dots[m][0]. The fit therefore treats
				// point m as lying m/N of a period after interval[0].
				double var = 2*Math.PI*k*m / dots.length;
				varA = varA.copy().add(dots[m][1].copy().mult(Math.cos(var)));
				varB = varB.copy().add(dots[m][1].copy().mult(Math.sin(var)));
			}//end "m" loop		
		
			ak[k] = varA.copy().mult(2d/dots.length);
			bk[k] = varB.copy().mult(2d/dots.length);			
		}		
	}

}
