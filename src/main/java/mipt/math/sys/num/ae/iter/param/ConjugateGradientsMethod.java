/*
 * Computes the conjugate gradients alfa from the steepest descent tau of the current and previous
 * iterations and the ratio of their squared discrepancy norms. The previous tau, alfa and
 * discrepancy are kept between calls.
 */
package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

/**
 * Calculates the alfa parameter of the conjugate gradients method from the
 * steepest descent tau parameters and discrepancies of neighbouring iterations.
 */
public class ConjugateGradientsMethod extends SteepestDescentMethod
{
	protected Number previousParameterAlfa = null;
	
	protected Number previousParameterTau = null;
	
	protected Vector previousDiscrepancy = null;
	
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{		
		// The first call only records tau and the discrepancy and returns alfa one.
		if ( previousParameterTau == null) {
			previousParameterTau = super.calcParameter(Xn, iterationNumber, problem);
		
			previousParameterAlfa = Number.one(); 
			
			previousDiscrepancy = getDiscrepancy(problem, Xn);
			
			return previousParameterAlfa;
		}
		
		Number tau = super.calcParameter(Xn, iterationNumber, problem);
		
		Number part1 = tau.copy().divide(previousParameterTau)
			.divide(previousParameterAlfa);
		
		Vector r = getDiscrepancy(problem, Xn);
		
		Number part2 = r.cloneVector().dotProduct(r).divide(previousDiscrepancy.cloneVector().dotProduct(
				previousDiscrepancy)); 
		
		// alfa=1/(1-part1*part2); with tau 0.5, previous tau 0.25, previous alfa 1 and norms 1
		// over 4, it gives 1/(1-0.5)=2.
		previousParameterAlfa = Number.one().minus(part1.mult(part2)).inverse();
		
		previousParameterTau = tau;
		
		previousDiscrepancy = r;
		
		return previousParameterAlfa;
	}
	
	public void checkProblem(LinAEProblem problem)
	{
		super.checkProblem(problem);
	}
}
