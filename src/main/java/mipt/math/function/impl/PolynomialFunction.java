/*
 * Evaluates a polynomial in which coefficient i belongs to x^i. The constructor builds, once, an
 * expression tree of power, constant, product and sum functions, and calc then evaluates that
 * tree. Its derivative is a new polynomial with shifted, scaled coefficients. Static helpers
 * produce rows of Pascal's triangle for binomial coefficients, independent of any instance.
 */
package mipt.math.function.impl;

import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.FunctionsOperator;
import mipt.math.function.TrivialFunction;

/**
 * Implements polynomial function
 */
public class PolynomialFunction implements Function, DifferentiableFunction {

	/**
	 * The index is the power of x, so [1, 2, 3] means 1 + 2x + 3x^2. The array is kept as given,
	 * not copied.
	 */
	private mipt.math.Number[] coefficients = null;

	private Function polynomial = null;

	public PolynomialFunction(mipt.math.Number[] coefficients) {
		this.coefficients = coefficients;
		// No coefficients give the constant 0 and one coefficient gives a constant, so no
		// PowFunction is built in either case.
		switch (coefficients.length) {
			case 0 :
				polynomial = new TrivialFunction(mipt.math.Number.zero());
				break;
			case 1 :
				polynomial = new TrivialFunction(coefficients[0]);
				break;
			default :
				// The tree starts with the top term, x^(n-1) combined with its coefficient by
				// MultOperator; for [1, 2, 3] these are x^2 and 3.
				polynomial = new FunctionsOperator(new PowFunction(coefficients.length - 1),
					new TrivialFunction(coefficients[coefficients.length - 1]), new MultOperator());
				// Lower terms are added from power n-2 down to 1, and the constant coefficient is
				// added last. Stopping above 0 keeps PowFunction from being built with power 0,
				// which it rejects by default.
				for (int i = coefficients.length - 2; i > 0; i--) {
					Function term = new FunctionsOperator(new PowFunction(i), new TrivialFunction(coefficients[i]),
						new MultOperator());
					polynomial = new FunctionsOperator(polynomial, term, new PlusOperator());
				}
				polynomial = new FunctionsOperator(polynomial, new TrivialFunction(coefficients[0]),
					new PlusOperator());
				break;
		}
	}

	public mipt.math.Number calc(mipt.math.Number x) {
		if (polynomial != null)
			return polynomial.calc(x);
		else
			throw new IllegalStateException("The polynomial is not set. How can this be?");
	}

	public Function getDerivative() {
		// The zero polynomial is its own derivative, and a constant gives an empty array and so
		// the zero polynomial as well.
		if (coefficients.length == 0)
			return new PolynomialFunction(new mipt.math.Number[0]);
		mipt.math.Number[] newCoefficients = new mipt.math.Number[getCoefficients().length - 1];
		for (int i = 0; i < newCoefficients.length; i++) {
			// Each coefficient of x^(i+1) is multiplied by its power, so [1, 2, 3] becomes [2, 6],
			// that is 2 + 6x.
			newCoefficients[i] = getCoefficients()[i + 1].copy().mult(i + 1);
		}
		return new PolynomialFunction(newCoefficients);
	}

	public mipt.math.Number[] getCoefficients() {
		if (coefficients != null)
			return coefficients;
		else
			throw new IllegalStateException("The coefficients are not set. How can this be?");
	}

	/**
	 * Calculates binomial coefficient in Newton binomial formula
	 * @param n The power of polynomial
	 * @param k The number of the binomial term you want to get (for example:
	 * for {@code (n - k) = 0} this method returns {@code x^n} coefficient)
	 * @return Binomial coefficient
	 */
	public static mipt.math.Number getNewtonCoefficient(int n, int k) {
		// k must lie in 0..n. The whole row n is built and only entry k is taken, so each call
		// does work proportional to n^2.
		if ((k >= 0) && (k <= n)) {
			return getNewtonCoefficientsRow(n)[k];
		} else
			throw new IllegalArgumentException("Number of term in polynomial must be less than its power and natural.");
	}

	/**
	 * Obtains a row of the Pascal matrix
	 * @param n Number of the row you want to get. First row is 0.
	 * @return Row of the Pascal matrix
	 */
	public static mipt.math.Number[] getNewtonCoefficientsRow(int n) {
		if (n < 0) {
			throw new IllegalArgumentException("Number of a row must be natural.");
		}
		mipt.math.Number[] result;
		if (n == 0) {
			result = new mipt.math.Number[1];
			result[0] = mipt.math.Number.createScalar(1.0);
			return result;
		} else {
			if (n == 1) {
				result = new mipt.math.Number[2];
				result[0] = mipt.math.Number.createScalar(1.0);
				result[1] = mipt.math.Number.createScalar(1.0);
				return result;
			} else {
				mipt.math.Number[] nMinus2Row = { mipt.math.Number.createScalar(1.0), mipt.math.Number.createScalar(1.0) };
				mipt.math.Number[] nMinus1Row = { mipt.math.Number.createScalar(1.0), mipt.math.Number.createScalar(1.0) };
				// Each pass builds row i from the previous row, which nMinus2Row holds during the
				// pass. The ends are 1 and each inner entry sums the two above it, so [1, 2, 1]
				// becomes [1, 3, 3, 1].
				for (int i = 2; i <= n; i++) {
					nMinus2Row = nMinus1Row;
					result = new mipt.math.Number[i + 1];
					result[0] = mipt.math.Number.createScalar(1.0);
					result[i] = mipt.math.Number.createScalar(1.0);
					for (int j = 1; j < i; j++) {
						result[j] = nMinus2Row[j - 1].copy().add(nMinus2Row[j]);
					}
					nMinus1Row = result;
				}
				return nMinus1Row;
			}
		}
	}

	@Override
	public String toString() {
		// Terms are written lowest power first as c*x^i, and the constant is always printed. Zero
		// coefficients after it are skipped, and a "+" goes only before positive ones, since
		// negative ones print their own sign.
		if (this.coefficients.length == 0)
			return "0";
		mipt.math.Number[] coefficients = getCoefficients();
		String result = coefficients[0].toString();
		for (int i = 1; i < coefficients.length; i++) {
			if (coefficients[i].signum() == 0) {
				continue;
			}
			if (coefficients[i].signum() == 1) {
				result = result + "+";
			}
			result = result + coefficients[i].toString() + "*x^" + i;
		}
		return result;
	}
}
