/*
 * Builds n symbolic power functions x^0 to x^(n-1) and prints each in debug mode; getType reports
 * 1.
 */
package mipt.math.sys.num.over;

import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * Ordinary polynomial basis. Collection of x^k powers.
 * 
 */
public class PowerDependenceFunctionBasis extends FunctionalBasis {
    
    public void setDegree(int n) {
        basis = new DefaultVectorFunction(n);
                
        for (int i = 0; i < n; i++) {
            // n counts functions rather than the top power: n = 3 gives x^0, x^1 and x^2.
            basis.set(i, new DependenceFunction("x^" + i));
            
            if (isDebugMode()) {
                System.out.println("Function #" + i +":");
                System.out.println(basis.get(i));
            }
        }
    }
    
    public int getType() {
        return 1;
    }
}
