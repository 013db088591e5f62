/*
 * Sums the generalized hypergeometric series pFq, where p and q are the lengths of the alpha and
 * beta arrays. Each term is built from Pochhammer products of the parameters, x^i and i!. The
 * terms are added either up to a fixed index or until successive partial sums agree within a
 * precision. Both arrays must be set before either sum is requested, because computing a term
 * reads them through getters that throw while an array is unset.
 */
package mipt.math.function.impl.spec;

import mipt.math.Number;
import mipt.math.function.impl.PowFunction;

public class HypergeometricSeriesCalculator implements SeriesCalculator {

	protected Number[] alpha = null;
	protected Number[] beta = null;
	
	@Override
	public Number getFiniteSeriesValue(int n, Number x) {
		
		// Terms 0 through n inclusive are added, so n = 0 returns the single term 1.
		Number currentStep = Number.zero();
		for (int i = 0; i <= n; i++) {
			currentStep = currentStep.add(getSeriesMember(i, x));
		}
		
		return currentStep;
	}
	
	@Override
	public Number getInfiniteSeriesValue(Number precision, Number x) {
		
		Number currentStep = Number.zero();
		Number previousStep = null;
		int i = 0;
		// The null check forces at least one pass. The loop ends only once the last added term has
		// modulus below the precision, with no limit on the number of iterations.
		while (previousStep == null || !(currentStep.copy().minus(previousStep).modulusValue() < precision.doubleValue())) {
			previousStep = currentStep.copy();
			currentStep = currentStep.add(getSeriesMember(i, x));
			i++;
		}
		
		return currentStep;
	}
	
	public final Number[] getAlpha() {
		if (alpha == null) {
			throw new IllegalStateException("Alpha massive is not set yet.");
		}
		
		return alpha;
	}
	
	public final void setAlpha(Number[] alpha) {
		this.alpha = alpha;
	}
	
	public final Number[] getBeta() {
		if (beta == null) {
			throw new IllegalStateException("Beta massive is not set yet.");
		}
		
		return beta;
	}
	
	public final void setBeta(Number[] beta) {
		this.beta = beta;
	}
	
	/**
	 * Rising factorial a(a+1)...(a+k-1). For example, a = 2 and k = 3 gives 2*3*4 = 24, and k = 0
	 * gives 1.
	 */
	public static Number calcPochhammer(Number a, int k) {
		Number result = Number.one();
		for (int i = 0; i < k; i++) {
			result = result.mult(a.copy().add(i));
		}
		
		return result;
	}
	
	/**
	 * The term equals the product of (alpha_j)_i times x^i, divided by the product of (beta_j)_i
	 * and by i!.
	 */
	private final Number getSeriesMember(int i, Number x) {
		int p = getAlpha().length;
		int q = getBeta().length;
		Number alphaPart = Number.one();
		Number betaPart = Number.one();
		Number nFactorial = Number.one();
		Number xN = null;
		for (int j = 0; j < p; j++) {
			alphaPart = alphaPart.mult(calcPochhammer(getAlpha()[j], i));
		}
		for (int j = 0; j < q; j++) {
			betaPart = betaPart.mult(calcPochhammer(getBeta()[j], i));
		}
		// The Pochhammer symbol of 1 over i steps equals i!.
		nFactorial = calcPochhammer(Number.createScalar(1.0), i);
		// Index 0 uses 1 directly rather than calling a power function with exponent zero.
		xN = i == 0 ? Number.one() : new PowFunction(i).calc(x);
		
		return alphaPart.mult(xN).divide(betaPart).divide(nFactorial);
	}
}
