/*
 * Builds n symbolic functions sin(k*x) for k from 1 to n and prints each in debug mode; getType
 * reports 3.
 */
package mipt.math.sys.num.over;

import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * Basis of trigonometric functions sin(kx). Is suitable for 
 * least squares method.
 * 
 */
public class SinFunctionBasis extends FunctionalBasis {
    
    public void setDegree(int n) {
        basis = new DefaultVectorFunction(n);
        
        for (int i = 0; i < n; i++) {
            // The index is shifted by one so the basis holds no constant sin(0*x); n = 2 gives
            // sin(1*x) and sin(2*x).
            basis.set(i, new DependenceFunction("sin(" + (i+1) + "*x)"));
            
            if (isDebugMode()) {
                System.out.println("Function #" + i +":");
                System.out.println(basis.get(i).toString());
            }
        }
    }
    
    public int getType() {
        return 3;
    }
}
