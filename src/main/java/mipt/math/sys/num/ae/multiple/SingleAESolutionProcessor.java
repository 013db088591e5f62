/*
 * Adapts the generic SolutionProcessor contract to a solver that yields one AESolution: process
 * casts each incoming Solution before handing it to the subclass, and getResultSolutions wraps the
 * subclass result in an array.
 */
package mipt.math.sys.num.ae.multiple;

import mipt.math.sys.ae.AESolution;
import mipt.math.sys.num.Solution;
import mipt.math.sys.num.multiple.SolutionProcessor;

/**
 * Used when <code>MultipleSolver</code> returns one <code>AESolution</code>.
 *
 *
 */
public abstract class SingleAESolutionProcessor implements SolutionProcessor {
	
	public final void process(Solution sol) {
		process((AESolution)sol);
	}
	
	public abstract void process(AESolution sol);
	
	public abstract AESolution getResultAESolution();
	
	public final Solution[] getResultSolutions() {
		// The array always has exactly one element.
		Solution[] arr = new Solution[1];
		arr[0] = getResultAESolution();
		return arr;
	}
}
