/*
 * Builds the basis as formula strings. Order 0 is x^0 and order 1 is x^1, and each higher order
 * comes from the recurrence x*(previous) - 1/4*(one before). Each new order is parsed and printed
 * back to text, then used as input for the next. Only after all orders exist is every "x" in each
 * string replaced by an affine map that sends [a, b] onto [-1, 1]. The recurrence runs before the
 * substitution because it needs the plain variable.
 */
package mipt.math.sys.num.over;

import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * basis{0..degree-1} = Chebyshev polynomials defined on [intervalBounds[0], intervalBounds [1]].
 */
public class ChebyshevPolynomialBasis extends OrthogonalFunctionalBasis {

    public int getType() {
        return UNKNOWN;
    }

    public void setDegree(int n) {
        this.basis = new DefaultVectorFunction(n);
        basis.set(0, new DependenceFunction("x^0"));
        basis.set(1, new DependenceFunction("x^1"));
        String stringChebyshevPolynomial = new String();
        // The loop starts at i=1 because orders 0 and 1 are fixed, so with n=4 the passes i=1 and
        // i=2 produce orders 2 and 3.
        for (int i = 1; i < n - 1; i++) {// calculate polynomial of i+1 order
            stringChebyshevPolynomial = "x*(" + basis.get(i).toString() + ")-1/4*(" + basis.get(i - 1).toString() + ")";

            DefaultDependence dependenceChebyshevPolynomial = ((DefaultDependence) FormulaDependenceAnalyzer.getDependence(stringChebyshevPolynomial));
            if (isDebugMode()) {
                System.out.println("");
                System.out.println("Chebyshev polynomial of order " + (i + 1) + "is (before replacing):");
                System.out.println(dependenceChebyshevPolynomial);
            }
            basis.set(i + 1, new DependenceFunction(dependenceChebyshevPolynomial));

        }
        //	    replace x by 2/(b-a)*x-(b+a)/(b-a)
        for (int i = 0; i < n; i++) {
            stringChebyshevPolynomial = basis.get(i).toString();

            // Example with bounds a=0, b=2: x becomes (2/(2-0)*x-(2+0)/(2-0)), so x=0 gives -1 and
            // x=2 gives 1. The bounds are read here, so they must be set before setDegree.
            stringChebyshevPolynomial = stringChebyshevPolynomial.replace("x", "(2/(" + getIntervalBounds()[1].toString() + "-" + getIntervalBounds()[0].toString() + ")*x-(" + getIntervalBounds()[1].toString() + "+" + getIntervalBounds()[0].toString() + ")/(" + getIntervalBounds()[1].toString() + "-" + getIntervalBounds()[0].toString() + "))");
            if (isDebugMode()) {
                System.out.println("");
                System.out.println("The replaced string for order " + i + "is:");
                System.out.println(stringChebyshevPolynomial);
            }
            basis.set(i, new DependenceFunction(stringChebyshevPolynomial));
        }
    }


}
