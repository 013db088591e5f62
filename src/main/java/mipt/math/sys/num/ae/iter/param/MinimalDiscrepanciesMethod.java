package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

public class MinimalDiscrepanciesMethod extends SteepestDescentMethod
{	
	/**
	 * The parameter is tau = (A r, r) / (A r, A r), with r the discrepancy at Xn.
	 */
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{
		Vector r = getDiscrepancy(problem, Xn);
		
		Vector R = problem.getMatrix().cloneMatrix().product(r);
		
		Number A = R.cloneVector().dotProduct(r);
		
		//avoid dividing zero by zero
		if ( A.equals(Number.zero()) ) return A;
		
		Number B = R.cloneVector().dotProduct(R);
		
		return A.divide(B);
	}
	
	//TODO:[IMPORTANT]add problem convert transformation!!! - add an interface method
	//TODO:[IMPORTANT]add auomatically do a problem transformation method
	public void checkProblem(LinAEProblem problem)
	{
		//sysMatrix finishing check 
		AbstractMatrix matrix = (AbstractMatrix)problem.getMatrix();
		
		// Only positive definiteness is required here; the symmetry check of the superclass is not
		// applied.
		if ( !matrix.positiveDefiniteness() ) throw new IllegalArgumentException(
			"Given matrix has no positive definiteness. " + getMethodPhraseForException(
				this.getClass()));
	}
}
