package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Method;

/**
 * The method(algorithm) of obtaining iterative parameters for system of 
 * linear algebraic equations.
 */
public interface IterativeParameter extends Method
{
	/**
	 * 
	 * @param xn is approximate solution in iteration moment.
	 * @param iterationNumber is a number of current iteration.
	 * @param problem
	 * @return inverse weakening coefficient.
	 */
	public Number calcParameter(Vector xn, int iterationNumber,
			LinAEProblem problem);
	
	/**
	 * Implementations throw IllegalArgumentException when the matrix does not suit the method;
	 * OptimalParameterMethod accepts any problem.
	 */
	public void checkProblem(LinAEProblem problem);
}
