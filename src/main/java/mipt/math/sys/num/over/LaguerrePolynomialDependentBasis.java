/*
 * Builds n Laguerre polynomials as symbolic formulas by the Rodrigues form, e^x/i! times the i-th
 * derivative of e^(-x)*x^i, then rewrites each formula so that it is shifted to the interval's
 * lower bound. The first loop differentiates and scales, and the second rewrites the text and
 * rebuilds each DependenceFunction. The second loop reads the interval, so setIntervalBounds must
 * have been called first.
 */
package mipt.math.sys.num.over;

import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.diff.DependenceDifferentiator;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.impl.spec.HypergeometricSeriesCalculator;

/** Laguerre polynomial basis. Collection of calculated Laguerre polynomials on a fixed interval
 * in a form of Dependence.
 * 
 */
public class LaguerrePolynomialDependentBasis extends OrthogonalFunctionalBasis {
    
    public void setDegree(int n) {
        basis = new DefaultVectorFunction(n);
        
        for (int i = 0; i < n; i++) {
        	DependenceFunction laguerrePolynomial = new DependenceFunction("exp(-x)*x^" + i);
        	//Taking the i-th derivative of exp(-x)*x^i
        	DependenceDifferentiator diff = new DependenceDifferentiator();
        	// Each pass differentiates the current result once more, so after i passes it holds
        	// the i-th derivative; for i = 0 the loop is skipped.
        	for (int j = 0; j < i; j++){
        		diff.setDependence((DefaultDependence)laguerrePolynomial.getDependence());
        		diff.setVarName("x");
        		laguerrePolynomial.setDependence(diff.getDerivativeDependence());
        	}
        	
        	// The Pochhammer symbol (1)_i equals i!, the normalising factor of the Rodrigues form.
        	laguerrePolynomial = new DependenceFunction("("+laguerrePolynomial.toString()+
        			")*(exp(x)/"+HypergeometricSeriesCalculator.calcPochhammer(Number.createScalar(1.0),i)+")");
        	
            basis.set(i, laguerrePolynomial);
        }
        
        for (int i = 0; i < n; i++) {
            String stringLaguerrePolynomial = basis.get(i).toString();
            if(isDebugMode()){
            	System.out.println("");
            	System.out.println("The unreplaced string for order "+i+"is:");
            	System.out.println(stringLaguerrePolynomial);
            }
            
            stringLaguerrePolynomial = stringLaguerrePolynomial.replace("x",
                    "(x-"+getIntervalBounds()[0]+")");
            // The first replace also hits the x inside exp, so with a lower bound printing as 2,
            // exp(-x) becomes e(x-2)p(-(x-2)); this line turns it back into exp(-(x-2)).
            stringLaguerrePolynomial = stringLaguerrePolynomial.replace("e" + "(x-"+getIntervalBounds()[0]+")"+"p", "exp");
            
            if(isDebugMode()){
            	System.out.println("");
            	System.out.println("The replaced string for order "+i+"is:");
            	System.out.println(stringLaguerrePolynomial);
            }
            
            basis.set(i, new DependenceFunction(stringLaguerrePolynomial));
        }
    }
    
    public int getType() {
        return -1;
    }
}
