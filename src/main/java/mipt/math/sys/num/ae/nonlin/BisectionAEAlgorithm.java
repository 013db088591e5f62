package mipt.math.sys.num.ae.nonlin;

import mipt.math.array.Vector;
import mipt.math.sys.num.SolveException;

/**
 * The method of bisection doesn't need initial parameter estimate. 
 * But it needs two first estimates X0 and X1, for which is true F(X0)*F(X1)<=0. 
 * Then we make next estimates each of which reduce the half uncertainty interval:
 * X = (1/2)*(X0+X1) and so on. If F(X0)*F(X)<=0 then X1 = X else X0 = X.
 * 
 *
 */
public class BisectionAEAlgorithm extends SecantAEAlgorithm {

	/**
	 * F at the previous endpoint is cached so each step costs one function evaluation.
	 */
	protected Vector previousF;
	
	public Vector calcStep(Vector x, boolean increaseErrorAcc) {
		// On the first call x becomes one endpoint, and last must already hold the second
		// estimate. Later calls ignore x.
		if (previous==null) {
			if (last==null) throw new SolveException("Second initial estimate wasn't set for bisection method.");
			previous = x.copyVector();
			previousF = getFunctionMethod().calcVector(previous);
			checkEstimate(previousF);
		}
		
		// The new estimate is the midpoint, e.g. endpoints 0 and 2 give 1.
		Vector X = last.cloneVector().sum(previous).product(0.5);
		Vector F = getFunctionMethod().calcVector(X);
		// If F at the midpoint has the same sign as at previous, or a zero product, the midpoint
		// replaces previous. Otherwise it replaces last.
		if (compareProductWithZero(F,previousF)>=0) {
			previous = X;
		}
		else {
			last = X;
		}
		return X;
	}

	private void checkEstimate(Vector prevoiusF) {
		Vector F = getFunctionMethod().calcVector(last);
		if (compareProductWithZero(previousF,F)>0) throw new IllegalArgumentException("One from two initial estimates" +
				" was set incorrect. For correct work of bisection method is necessary F(X0)*F(X1) <= 0");
	}
	
	/**
	 * Compares vectors <code>a</code> and <code>b</code> (after multiplication)
	 *  with zero vector. Vectors' size should be equal.  
	 * @return sign(<code>a</code>*<code>b</code>)
	 */
	public static final int compareProductWithZero(Vector a, Vector b) {
		boolean isZero = true;
		if (a.size() != b.size())
			throw new IllegalArgumentException("Sizes of both vectors should be equal. a: " + a.size() + " b: " + b.size() + ".");
		// The result is -1 as soon as any component product is negative, and 0 only if every
		// product is zero. Examples: (1,2)·(-1,0) gives -1, (1,0)·(0,5) gives 0, (1,2)·(3,0) gives
		// 1. Empty vectors give 0.
		for (int i = 0; i < a.size(); i++){
			if (a.get(i).doubleValue()*b.get(i).doubleValue()<0) return -1;
			if (a.get(i).doubleValue()*b.get(i).doubleValue()!=0) isZero = false;
		}
		if (isZero) return 0;
		return 1;
	}

	//we realise the next method in order to change name of this method in exception in checkLast` method 
	
	protected String getNameForException() {
		return "The bisection method";
	}
}
