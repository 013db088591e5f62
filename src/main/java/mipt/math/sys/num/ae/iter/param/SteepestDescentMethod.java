package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

/**
 * Realize dependense:
 * <div>
 * 	<pre>
 * 			(r, r)
 * 	Tau = ---------------
 * 			(A * r, r)
 * 	</pre>
 * </div>
 * where
 * A - system matrix.
 * x(k) - current approximate solution (Xn here).
 * b - rigth part of system [Ax=b].
 * r = A * x(k) - b - discrepancy ("fail" to solution). 
 *  
 */
//steepest descent slow down must have a derivative method converseDiscrepancy(:)
//it uses from MinimalDiscrepanciesMethod class
//or do an super class ConverseDiscripanciesMethod ??
public class SteepestDescentMethod implements IterativeParameter, Variational
{
	//bug could be for use of this method if the stop criterion would be
	//by parameter method (see that parameter...) or by discrepancy
	//norm criterion.
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{
		// The discrepancy enters both products twice, so its sign does not change tau.
		Vector r = getDiscrepancy(problem, Xn);
		
		//update parameter
		Number A = r.cloneVector().dotProduct(r);
		
		//avoid dividing zero by zero
		if ( A.equals(Number.zero()) ) return A;
		
		// A zero discrepancy returns zero above, so the step leaves x unchanged at an exact
		// solution.
		Number B = problem.getMatrix().cloneMatrix().product(r).dotProduct(r);
		
		return A.divide(B);
	}
	
	
	/**
	 * Subclasses override this to change which discrepancy the parameter formulas use.
	 */
	protected Vector getDiscrepancy(LinAEProblem problem, Vector x)
	{
		return problem.calcSystem(x);
	}
	
	//TODO:[IMPORTANT]add problem convert transformation!!! - add an interface method
	//TODO:[IMPORTANT]add auomatically do a problem transformation method
	public void checkProblem(LinAEProblem problem)
	{		
		// The cast requires an AbstractMatrix; any other Matrix gives a ClassCastException.
		AbstractMatrix matrix = (AbstractMatrix)problem.getMatrix();
		
		//matrix finishing check
		if ( !matrix.symmetric() ) 	throw new IllegalArgumentException(
				"Given matrix is not symmetric one. " +
				getMethodPhraseForException(this.getClass()));
		
		if ( !matrix.positiveDefiniteness() ) throw new IllegalArgumentException(
			"Given matrix has no positive definiteness. " + getMethodPhraseForException(
				this.getClass()));
	}

	/**
	 * 
	 * @param cls
	 * @return The formed exception phrase.
	 */
	public static String getMethodPhraseForException(Class cls)
	{
		return "The "+ getMethodNameForException(cls) +" won't be stable one";
	}
	
	/**
	 * An abbreviation of class for the exception. Extend this one if need.
	 * @param cls
	 * @return formed class name.
	 */
	public static String getMethodNameForException(Class cls)
	{
		// Example: SteepestDescentMethod becomes "steepest descent method".
		StringBuffer name = new StringBuffer(cls.getSimpleName());
		
		name.replace(0, 1,
				new StringBuilder().append(
						Character.toLowerCase(name.charAt(0))).toString() );
		
		for (int i = 1; i < name.length(); i++)
		{
			char c = name.charAt(i);
			if ( Character.isUpperCase( c ) )
			{
				name.replace(i, i + 1,
						new StringBuilder(" ").
							append(Character.toLowerCase(c)).toString());
				// Skips the lowercase letter just inserted after the space.
				i++;
			}
		}
		
		return name.toString();
	}
}
