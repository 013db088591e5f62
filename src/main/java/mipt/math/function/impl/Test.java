/*
 * Console demonstration that builds a PolynomialFunction from three coefficients of one, prints it
 * and its value at 2, then four times replaces it with its derivative, printing each result and
 * its value at 2. It then prints the entries of getNewtonCoefficientsRow(4), the value of
 * getNewtonCoefficient(4, 3), and a LegendrePolynomial built with argument 0.
 */
package mipt.math.function.impl;

import mipt.math.Number;
import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.impl.spec.LegendrePolynomial;

public class Test {
	
	public static void main(String[] args) {
		Number[] coefficients = {
				Number.createScalar(1),
				Number.createScalar(1),
				Number.createScalar(1),
		};
		Function testPolynomial = 
						new PolynomialFunction(coefficients);
		System.out.println("Polynomial is: " + testPolynomial);
		System.out.println("x^2 + x + 1 in 2 is: "+testPolynomial.calc(Number.createScalar(2)));
		// The cast requires each function returned here to implement DifferentiableFunction;
		// otherwise a ClassCastException stops the run.
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("First derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: "+testPolynomial.calc(Number.createScalar(2)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Second derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: "+testPolynomial.calc(Number.createScalar(2)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Third derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: "+testPolynomial.calc(Number.createScalar(2)));
		testPolynomial = ((DifferentiableFunction) testPolynomial).getDerivative();
		System.out.println("Fourth derivative is: " + testPolynomial);
		System.out.println("2x + 1 in 2 is: "+testPolynomial.calc(Number.createScalar(2)));
		Number[] testNewtonRow = PolynomialFunction.getNewtonCoefficientsRow(4);
		// Reads indexes 0 through 4, so the returned row must have at least five entries.
		System.out.println("Cnk where n is 3 are: " + testNewtonRow[0] + " " + testNewtonRow[1] + " " + testNewtonRow[2] + " " + testNewtonRow[3] + " " + testNewtonRow[4]);
		System.out.println("Cnk with n=4, k=3 is: "+PolynomialFunction.getNewtonCoefficient(4, 3));
		LegendrePolynomial testLegendrePolynomial = new LegendrePolynomial(0);
		System.out.println("Legendre with degree 3: "+testLegendrePolynomial);
	}
	
}
