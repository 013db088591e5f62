/*
 * Fills the basis with n functions cos(i*x) for i from 0 to n-1, each parsed from a formula
 * string. Index 0 is cos(0*x), the constant function one.
 */
package mipt.math.sys.num.over;

import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * basis{0..degree-1} = {..., cos(i*x) ...}.
 */
public class CosFunctionBasis extends FunctionalBasis {

    public int getType() {
        return TRIGONOMETRIC_COS;
    }

    public void setDegree(int n) {
        this.basis = new DefaultVectorFunction(n);
        for (int i = 0; i < n; i++) {
            basis.set(i, new DependenceFunction("cos(" + i + "*x)"));
            if (isDebugMode()) {
                System.out.println("Function #" + i + ":");
                System.out.println(basis.get(i).toString());
            }

        }
    }


}
