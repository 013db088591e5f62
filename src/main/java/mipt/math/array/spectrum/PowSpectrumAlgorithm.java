/*
 * Estimates the extreme eigenvalues of a square matrix by power iteration: the largest directly on
 * the matrix, and the smallest as the reciprocal of the largest for the inverse matrix. The start
 * vector and the convergence settings are created lazily and cached. Setting a new matrix drops
 * the cached start vector, so a default of the right size is rebuilt. Both getters validate the
 * state with check before iterating.
 */
package mipt.math.array.spectrum;

import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.ConvergenceInfo;
import mipt.math.sys.num.SolveException;

/**
 * Power iteration method for the max and min module eigen values.
 */
public class PowSpectrumAlgorithm extends SpectrumBoundsMethod
{
	protected ConvergenceInfo info = null;
	protected Vector estimate = null;
		
	public PowSpectrumAlgorithm()
	{
		super();
	}
	
	public PowSpectrumAlgorithm(Matrix matrix)
	{
		super();
		setMatrix(matrix);
	}
	
	public void setInitialEstimate(Vector estimate)
	{
		this.estimate = estimate;
	}

	public final Vector getInitialEstimate()
	{
		if (estimate == null) estimate = getDefaultEstimate();
		return estimate;
	}
	
	/**
	 * The default start vector is (0, 1, ..., n-1). For a 1x1 matrix that is the zero vector,
	 * which check then rejects.
	 */
	public Vector getDefaultEstimate()
	{
		int size = matrix.getColumnCount();
		Vector defaultEstimate = new DefaultVector(size);
		for (int i = 0; i < size; i++)
		{
			defaultEstimate.set(i, mipt.math.Number.createScalar(i));
		}
		return defaultEstimate;
	}

	public void setMatrix(Matrix matrix)
	{
		super.setMatrix(matrix);
		// Cleared so the next getInitialEstimate builds a default sized for the new matrix; a
		// custom estimate must therefore be set after the matrix.
		estimate = null;
	}
	
	public void setConvergenceInfo(ConvergenceInfo info)
	{
		this.info = info;
	}

	public final ConvergenceInfo getConvergenceInfo()
	{
		if (info == null) info = initConvergenceInfo();
		return info;
	}
	
	protected ConvergenceInfo initConvergenceInfo()
	{
		return new ConvergenceInfo(0.001, false, 100);
	}

	protected mipt.math.Number calcEigenValue(Matrix matrix, Vector estimate)
	{
		Vector x = getInitialEstimate().cloneVector();
		Vector X = null;
		mipt.math.Number eigenValuePrev = null;
		mipt.math.Number eigenValue = null;
		// Each pass multiplies the iterate by the matrix, takes the quotient against the previous
		// iterate, and rescales the new iterate to unit length so its entries do not grow without
		// bound. The loop stops after the configured iteration count, or once two successive
		// quotients differ by no more than the configured deviation.
		for (int i = 0; i < getConvergenceInfo().getIterationCount(); i++)
    	{
    		X = matrix.cloneMatrix().product(x);
			// Rayleigh quotient: (Ax, x) / (x, x)
			eigenValue = X.dotProduct(x).divide(x.dotProduct(x));
    		x = X;
			// keep the iterate at unit length
			mipt.math.Number norm = mipt.math.Number.createScalar(Math.sqrt(x.dotProduct(x).modulusValue()));
			for (int j = 0; j < x.size(); j++)
			{
				x.set(j, x.get(j).divide(norm));
			}
			// The first quotient has nothing to compare against, so it only seeds eigenValuePrev.
			if (eigenValuePrev == null)
    		{
				eigenValuePrev = eigenValue;
				continue;
    		}
    		else
    		{
    			double deviation = mipt.math.Number.minus(eigenValue, eigenValuePrev).modulusValue();
    			if (getConvergenceInfo().getDeviation().compareTo(deviation) < 0) 
    			{
    				eigenValuePrev = eigenValue;
    				continue;
    			}
    			else break;
    		}
    		
    		
    		
    	}
		// A NaN quotient is reported as non-convergence rather than returned.
		if (Double.isNaN(eigenValue.doubleValue()))
		{
			throw new SolveException("Solution isn't converging.");
		}
    	return eigenValue;
	}
	
	public mipt.math.Number getMaxEigenValue()
	{
		check();
		return calcEigenValue(matrix, getInitialEstimate());
	}

	public mipt.math.Number getMinEigenValue()
	{
		check();
        // A matrix whose modulus is zero is answered with zero before any inverse is attempted.
        if (matrix.modulusValue() == 0)
        {
        	return mipt.math.Number.zero();
        }
		Matrix inverse = matrix.inverseMatrix();
		mipt.math.Number eigenValue = calcEigenValue(inverse, getInitialEstimate());
		// The inverse's dominant eigenvalue is 1/λ for the smallest-modulus λ of the matrix, so
		// its reciprocal is returned; e.g. 0.5 gives 2.
		return eigenValue.inverse();
	}
	
	/**
	 * Throws IllegalArgumentException unless a square matrix is set and the start vector matches
	 * its size and has at least one non-zero entry.
	 */
	protected void check()
	{
		if (matrix == null) throw new IllegalArgumentException("Matrix to calculate max module eigen value of wasn't set.");
    	if (matrix.getColumnCount() != matrix.getRowCount()) throw new IllegalArgumentException("Matrix is not square.");
    	if (matrix.getColumnCount() != getInitialEstimate().size()) throw new IllegalArgumentException("The size of initial estimate is not equal to size of matrix. " + estimate.size() + " != " + matrix.getColumnCount() + ".");
    	boolean isZero = true;
    	for (int i = 0; i < getInitialEstimate().size(); i++)
    	{
			if (getInitialEstimate().get(i).signum() != 0)
			{
				isZero = false;
				break;
			}
    	}
    	if (isZero) throw new IllegalArgumentException("Initial estimate shouldn't be zero-vector.");
	}
}
