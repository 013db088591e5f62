/*
 * Contract for an in-place triangulating step on an extended matrix, plus the variable permutation
 * that step may introduce.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.Matrix;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;

public interface DirectAEAlgorithm extends Algorithm
{
	void transform(Matrix extendedMatrix, boolean preserveElements) throws SolveException;

	int getVariableIndex(int i);
	boolean areVariablesReordered();
}
