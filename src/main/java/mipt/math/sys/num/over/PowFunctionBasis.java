package mipt.math.sys.num.over;

import mipt.math.function.TrivialFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.impl.PowFunction;

/**
 * Ordinary polynomial basis. Collection of x^k powers.
 * 
 */
public class PowFunctionBasis extends FunctionalBasis {

	/**
	 * Construct the basis of power functions of given length.
	 */
	public void setDegree(int n) {
		basis = new DefaultVectorFunction(n);
		
		// the 0th function
		basis.set(0, new TrivialFunction(1.0));
		
		// other functions
		for (int i = 1; i < n; i++) {
			basis.set(i, new PowFunction(i));
		}
	}
	
	/**
	 * @return the type code of the power basis
	 */
	public int getType() {
		return 0;
	}
}
