/*
 * Builds each basis function with symbolic algebra. A formula string for
 * (-1)^i(1-x)^i(1+x)^i/(2^i*i!) is differentiated i times with respect to x. Then every "x" in its
 * printed form is replaced by the map 2/(b-a)*x-(b+a)/(b-a) built from the interval bounds. All
 * derivatives are taken before the substitution, in the plain variable.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.diff.DependenceDifferentiator;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.impl.spec.HypergeometricSeriesCalculator;

/**
 * Jacobi polynomial with alpha = beta = 0
 * by formula
 * basis[i](x) = (-1)^i / (2^i * i!) * d^i/dx^i [(1-x)^i * (1+x)^i]
 *
 */
public class JacobiPolynomialDependentBasis extends OrthogonalFunctionalBasis {

    public int getType() {
        return UNKNOWN;
    }

    public void setDegree(int n) {
        this.basis = new DefaultVectorFunction(n);
        for (int i = 0; i < n; i++) {
            // calcPochhammer(1, i) is the rising factorial (1)_i = i!. For i=3 that is 1*2*3 = 6,
            // so the denominator is 2^3*6 = 48.
            DependenceFunction jacobiPolynomial = new DependenceFunction("(-1)^" + i + "*(1-x)^" + i + "*(1+x)^" + i + "/(2^" + i + "*" + HypergeometricSeriesCalculator.calcPochhammer(Number.createScalar(1.0), i).toString() + ")");
            //  differentiate i times
            DependenceDifferentiator diff = new DependenceDifferentiator();
            // For i=0 there are no passes, which leaves the constant 1. Each pass replaces the
            // dependence with its derivative, so i passes give the i-th derivative.
            for (int j = 0; j < i; j++) {
                diff.setDependence((DefaultDependence) jacobiPolynomial.getDependence());
                diff.setVarName("x");
                jacobiPolynomial.setDependence(diff.getDerivativeDependence());
            }

            basis.set(i, jacobiPolynomial);
        }
        //	replace x by 2/(b-a)*x-(b+a)/(b-a)

        for (int i = 0; i < n; i++) {
            String stringJacobiPolynomial = basis.get(i).toString();
            stringJacobiPolynomial = stringJacobiPolynomial.replace("x", "(2/(" + getIntervalBounds()[1].toString() + "-" + getIntervalBounds()[0].toString() + ")*x-(" + getIntervalBounds()[1].toString() + "+" + getIntervalBounds()[0].toString() + ")/(" + getIntervalBounds()[1].toString() + "-" + getIntervalBounds()[0].toString() + "))");
            if (isDebugMode()) {
                System.out.println("");
                System.out.println("The replaced string for order " + i + "is:");
                System.out.println(stringJacobiPolynomial);
            }
            basis.set(i, new DependenceFunction(stringJacobiPolynomial));
        }


    }


}
