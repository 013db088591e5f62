package mipt.math.sys.num.ode.impl;

import mipt.math.sys.num.ode.InitialAlgorithm;

/** Initial algorithm that uses several previous points (steps). */
public interface MultistepInitialAlgorithm
	extends InitialAlgorithm
{
	/**
	 * The number of previous points that each step uses.
	 */
	int getStepCount();
	
	/** An algorithm which calculates the initial points for this algorithm. */
	void setInitialPointAlgorithm(InitialAlgorithm alg);
}
