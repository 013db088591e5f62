/*
 * Contract that receives solutions one by one and returns the results.
 */
package mipt.math.sys.num.multiple;

import mipt.math.sys.num.Solution;

public interface SolutionProcessor
{
	public void process(Solution sol); 
	
	public Solution[] getResultSolutions();
}
