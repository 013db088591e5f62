/*
 * Builds a polynomial of degree n by expanding (x^2 - 1)^n from a binomial coefficient row and
 * then differentiating that polynomial n times. The resulting polynomial is stored once at
 * construction and is used for every evaluation and for the string form.
 */
package mipt.math.function.impl.spec;

import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.impl.FactorialFunction;
import mipt.math.function.impl.PolynomialFunction;
import mipt.math.function.impl.PowFunction;

public class LegendrePolynomial implements Function {

	private int n = -1;
	private PolynomialFunction polynomial = null;
	
	public LegendrePolynomial(int n) {
		setN(n);
	}
	
	/**
	 * This constructor sets neither the degree nor the polynomial, so calc on such an instance
	 * throws.
	 */
	public LegendrePolynomial(LegendrePolynomial L1, LegendrePolynomial L2) {
	}
	
	private void initPolynomial() {
		
		Number[] newtonRow = PolynomialFunction.getNewtonCoefficientsRow(n);
		Number[] coefficients = new Number[2 * (n + 1)];
		Number twoN = new PowFunction(n).calc(Number.createScalar(2.0));
		Number nFactorial = new FactorialFunction().calc(Number.createScalar(n));
		// Odd slots stay zero because only even powers appear. The even slot 2k takes C(n,k),
		// negated when n - k is odd. For example, n = 2 yields 1, -2, 1 at slots 0, 2, 4, which is
		// x^4 - 2x^2 + 1.
		for (int i = 0; i < 2 * (n + 1); i++) {
			if (i % 2 == 1) {
				coefficients[i] = Number.zero();
			} else {
				coefficients[i] = newtonRow[i / 2];
				if ((n - i / 2) % 2 == 1) {
					coefficients[i] = coefficients[i].minus();
				}
				coefficients[i].divide(twoN.copy().mult(nFactorial));
			}
		}
		
		polynomial = new PolynomialFunction(coefficients);
		// Each pass replaces the polynomial with its derivative, and the cast relies on a
		// polynomial's derivative being a PolynomialFunction.
		for (int i = 0; i < n; i++) {
			polynomial = (PolynomialFunction)polynomial.getDerivative();
		}
	}
	
	@Override
	public Number calc(Number x) {
		if (polynomial == null) {
			throw new IllegalStateException("The Legendre polynomial is not set.");
		}
		
		return polynomial.calc(x);
	}
	
	public int getN() {
		return n;
	}
	
	private void setN(int n) {
		
		// Degree 0 is the constant 1, built directly without expansion or differentiation.
		if (n < 0) {
			throw new IllegalArgumentException("The degree of Legendre polynomial must be non-negative.");
		} if (n == 0) {
			this.n = n;
			Number[] coefficients = new Number[]{Number.createScalar(1.0)};
			polynomial = new PolynomialFunction(coefficients);
		} else {
			this.n = n;
			initPolynomial();
		}
	}
	
	@Override
	public String toString() {
		return polynomial.toString();
	}
}
