/*
 * Contract for supplying changed problems once initialised with a problem.
 */
package mipt.math.sys.num.multiple;

import mipt.math.sys.Problem;

public interface ProblemUpdater
{
	public boolean shouldUpdate();
	
	public Problem updateProblem();
	
	public void initUpdater(Problem problem);
}
