/*
 * Fills the basis with n JacobiPolynomial objects of degrees 0 to n-1, each with alpha and beta
 * set to zero. The interval bounds are read when setDegree runs, so set them before calling it.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * Basis of Jacobi polynomials with alpha = beta = 0 on [intervalBounds[0], intervalBounds[1]].
 * @see JacobiPolynomial
 */
public class JacobiPolynomialBasis extends OrthogonalFunctionalBasis {

    public int getType() {
        return UNKNOWN;
    }

    public void setDegree(int n) {
        this.basis = new DefaultVectorFunction(n);
        for (int i = 0; i < n; i++) {
            JacobiPolynomial jacobi = new JacobiPolynomial();
            jacobi.setAlpha(Number.createScalar(0.0));
            jacobi.setBeta(Number.createScalar(0.0));
            jacobi.setInterval(getIntervalBounds()[0], getIntervalBounds()[1]);
            jacobi.setDegree(i);
            basis.set(i, jacobi);
        }
    }
}
