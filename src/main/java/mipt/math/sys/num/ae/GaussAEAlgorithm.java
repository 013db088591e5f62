/*
 * Triangulates an extended matrix in place by the compact (Crout) form of Gaussian elimination. An
 * optional ChoiceMethod may pivot before each row and report a variable reordering; when none is
 * set, the mapping is the identity.
 */
package mipt.math.sys.num.ae;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.sys.num.Method;
import mipt.math.sys.num.SolveException;

public class GaussAEAlgorithm implements DirectAEAlgorithm
{
	protected ChoiceMethod method;
	
	public static interface ChoiceMethod extends Method
	{
		void correctMatrix(Matrix A, int elimVarNumber);
		int getVariableIndex(int i);
		boolean areVariablesReordered();
		void resetMatrix(Matrix A);
	}
	
	public static class TrivialChoiceMethod implements ChoiceMethod
	{
		public TrivialChoiceMethod() {}
		
		public void correctMatrix(final Matrix A, final int elimVarNumber) {}
		public int getVariableIndex(final int i) {return i;}
		public boolean areVariablesReordered() {return false;}
		public void resetMatrix(final Matrix A) {}
	}

	public GaussAEAlgorithm() {}
	
	public GaussAEAlgorithm(final ChoiceMethod method)
	{
		this.method = method;
	}

	public void setChoiceMethod(final ChoiceMethod method)
	{
		this.method = method;
	}
	
	public void setMethod(final Method method)
	{
		setChoiceMethod((ChoiceMethod) method);
	}
	
	public final int getVariableIndex(final int i)
	{
		return method == null ? i : method.getVariableIndex(i);
	}
	
	public final boolean areVariablesReordered()
	{
		return method == null ? false : method.areVariablesReordered();
	}

	public void transform(final Matrix A, final boolean preserveElements) throws SolveException
	{
	    int n = A.getRowCount();
	    int m = A.getColumnCount();
	    
	    // With a choice method, element copying is done once for the whole matrix before pivoting;
	    // without one, each element is copied as it is read.
	    if(method != null && preserveElements)
	    	A.copyElements();
    	if(method != null)
    		method.resetMatrix(A);

	    // Row by row, columns k <= i become L(i,k) = a_ik - sum over j<k of L(i,j)U(j,k). Columns
	    // k > i, including right-hand ones, become U(i,k) = (a_ik - sum over j<i of L(i,j)U(j,k))
	    // / L(i,i). E.g. [[1,2|5],[3,4|11]] becomes [[1,2|5],[3,-2|2]], and back substitution then
	    // gives x = (1, 2).
	    for(int i=0; i<n; i++)
		{
			if(method != null)
				method.correctMatrix(A, i);
			for(int k=0; k<m; k++)
			{
				Number num = A.get(i, k);
				if(preserveElements && method == null)
					num = num.copy();
				//new elements of matrix A:
				if(k <= i)
					for(int j=0; j<k; j++)
						num = num.minus(Number.mult(A.get(i, j), A.get(j, k)));
				else
				{
					for(int j=0; j<i; j++)
						num = num.minus(Number.mult(A.get(i, j), A.get(j, k)));
					num = num.divide(A.get(i, i));
				}
				A.set(i, k, num);
			}
		}
    }
}
