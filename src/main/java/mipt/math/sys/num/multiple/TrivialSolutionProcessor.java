/*
 * Keeps every processed solution in arrival order and returns them all as an array.
 */
package mipt.math.sys.num.multiple;

import java.util.ArrayList;

import mipt.math.sys.num.Solution;

public class TrivialSolutionProcessor implements SolutionProcessor
{
	private ArrayList list = new ArrayList();

	public void process(Solution sol)
	{
		list.add(sol);
	}

	public Solution[] getResultSolutions()
	{
		// Sized exactly, so toArray fills this array.
		Solution[] sols = new Solution[list.size()];
		list.toArray(sols);

		return sols;
	}
}
