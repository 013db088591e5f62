/*
 * Fills the inherited basis vector with n LaguerrePolynomial objects of degrees 0 to n-1, each
 * with alpha zero and the basis interval; getType reports -1.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.function.array.DefaultVectorFunction;

/** Laguerre polynomial basis. Collection of calculated polynomials on a fixed interval.
 * 
 */
public class LaguerrePolynomialBasis extends OrthogonalFunctionalBasis {    
    public void setDegree(int n) {
        basis = new DefaultVectorFunction(n);
        
        for (int i = 0; i < n; i++) {
            LaguerrePolynomial jacobi = new LaguerrePolynomial();
            jacobi.setAlpha(Number.createScalar(0.0));
            
            // getIntervalBounds throws IllegalStateException when no interval was set, so
            // setIntervalBounds must come before setDegree.
            jacobi.setInterval(getIntervalBounds()[0],getIntervalBounds()[1]);
            
            jacobi.setDegree(i);
            
            basis.set(i, jacobi);
        }
    }
    
    public int getType() {
        return -1;
    }
}
