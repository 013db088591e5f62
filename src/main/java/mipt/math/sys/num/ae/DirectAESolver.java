/*
 * Solves a linear system, or computes A^-1 E, by direct elimination. The matrix A and right part B
 * are joined into one extended matrix, a DirectAEAlgorithm (Gauss without pivoting by default)
 * triangulates it in place, and BackwardRunAlgorithm finishes the solve. A and B are filled by
 * setLinAEProblem or set directly; inverseMatrix overwrites both, so a later solve() uses whatever
 * was set last. When the algorithm reorders variables, results are permuted back through
 * getVariableIndex.
 */
package mipt.math.sys.num.ae;

import mipt.math.array.ColumnMatrix;
import mipt.math.array.Matrix;
import mipt.math.array.MutableMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.DefaultAESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;

public class DirectAESolver extends AbstractLinAESolver
{
	protected DirectAEAlgorithm algorithm;
	protected BackwardRunAlgorithm backAlgorithm;
	
	protected Matrix A;
	protected Matrix B;
		
	public DirectAESolver() {};
	
	public DirectAESolver(DirectAEAlgorithm algorithm)
	{
		setAlgorithm(algorithm);
	}
	
	public DirectAESolver(LinAEProblem problem, DirectAEAlgorithm algorithm)
	{
		super(problem);
		setAlgorithm(algorithm);
	}
	
	public DirectAESolver(LinAEProblem problem)
	{
		super(problem);
	}
	
	/**
	 * Dispatches by runtime type; an algorithm of any other type is ignored without error.
	 */
	public final void setAlgorithm(Algorithm alg)
	{
		if(alg instanceof DirectAEAlgorithm)
			setAlgorithm((DirectAEAlgorithm) alg);
		else
			if(alg instanceof BackwardRunAlgorithm)
				setBackwardRunAlgorithm((BackwardRunAlgorithm) alg);
	}
	
	public void setAlgorithm(DirectAEAlgorithm algorithm)
	{
		this.algorithm = algorithm;
	}
	
	public final DirectAEAlgorithm getDirectAlgorithm()
	{
		if(algorithm == null)
			algorithm = initDefaultAlgorithm();
		return algorithm;
	}
	
	protected DirectAEAlgorithm initDefaultAlgorithm()
	{
		return new GaussAEAlgorithm();
	}
	
	public void setBackwardRunAlgorithm(BackwardRunAlgorithm backAlgorithm)
	{
		this.backAlgorithm = backAlgorithm;
	}
	
	public final BackwardRunAlgorithm getBackwardRunAlgorithm()
	{
		if(backAlgorithm == null)
			backAlgorithm = new BackwardRunAlgorithm();
		return backAlgorithm;
	}
	
	public final void solve() throws SolveException
	{
		if(emptySolution != null)
			emptySolution.setSolution(calcVector());
		else
			solution = new DefaultAESolution(calcVector());
	}
	
	/**
	 * The problem must be non-null, since its right part and matrix are read immediately.
	 */
	@Override public void setLinAEProblem(LinAEProblem problem)
	{
		super.setLinAEProblem(problem);
		setRightPart(problem.getRightPart());
		setMatrix(problem.getMatrix());
	}
	
	
	/*==================================== DirectAESolver Specific ===========================*/

	public void setRightPart(Matrix B)
	{
		this.B = B;
	}
	
	/**
	 * Wraps b as a one-column matrix, replacing any previous right part.
	 */
	public void setRightPart(Vector b)
	{
		if(B == null)
			B = new ColumnMatrix(new Vector[] {b});
		else
			B = new ColumnMatrix(new Vector[] {b});
	}
	
	public void setMatrix(Matrix A)
	{
		this.A = A;
	}
	
	public boolean shouldSetInitialEstimate()
	{
		return false;
	}
	
	public void setInitialEstimate(Vector x0) {}

	public final Vector calcVector() throws SolveException
	{
		// Entry i of the back-substituted vector is written to position getVariableIndex(i), e.g.
		// with mapping 0->1, 1->0 the result (5, 7) becomes (7, 5).
		Vector result = getBackwardRunAlgorithm().calcVector(calcTriangleMatrix());
		if(!getDirectAlgorithm().areVariablesReordered())
			return result;
		int n = result.size();
		Vector copy = result.copyVector();
		for(int i=0; i<n; i++)
			copy.set(getDirectAlgorithm().getVariableIndex(i), result.get(i));
		return copy;
	}
	
	public final Matrix calcMatrix() throws SolveException
	{
		Matrix matrix = calcTriangleMatrix();
		int n = matrix.getRowCount();
		int N;
		Matrix copy;
		
		// Right-hand columns are permuted by the variable mapping only when there are exactly n of
		// them, as with an identity right part during inversion.
		if(getDirectAlgorithm().areVariablesReordered() && matrix.getColumnCount() == 2 * n)
		{
			N = matrix.getColumnCount();
			copy = matrix.copyMatrix();
			for(int i=n; i<N; i++)
				copy.setColumn(n + getDirectAlgorithm().getVariableIndex(i - n), matrix.getColumn(i));
			matrix = copy;
		}

		matrix = getBackwardRunAlgorithm().calcMatrix(matrix);
		
		// Rows of the solution matrix are then moved back to their original variable positions.
		if(getDirectAlgorithm().areVariablesReordered())
		{
			copy = matrix.copyMatrix();
			for(int i=0; i<n; i++)
				copy.setRow(getDirectAlgorithm().getVariableIndex(i), matrix.getRow(i));
			matrix = copy;
		}
		
		return matrix;
	}
	
	protected final Matrix calcTriangleMatrix() throws SolveException
	{
		// With preserveProblem, the extended matrix is built from A.toArray() and B is copied, and
		// the flag is passed to transform. Otherwise A.asColumns() and B itself are used directly.
		MutableMatrix extendedMatrix = preserveProblem ? new ColumnMatrix(A.toArray()) : 
														 new ColumnMatrix(A.asColumns());
		Matrix rightMatrix = preserveProblem ? B.copyMatrix() : B;
		extendedMatrix.addColumns(rightMatrix.asColumns());

		getDirectAlgorithm().transform(extendedMatrix, preserveProblem);
		
		return extendedMatrix;
	}
	
	public Matrix inverseMatrix(Matrix A, Matrix E) throws SolveException
	{
		setMatrix(A);
		setRightPart(E);
		return calcMatrix();
	}

	public void setCreateInexactSolution(boolean createInexactSolution) {}

	public boolean shouldCreateInexactSolution()
	{
		return false;
	}
}
