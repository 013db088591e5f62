package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.Vector;
import mipt.math.sys.ae.LinAEProblem;

/**
 * The parameter set to constant (by Richardson's method structure). It could
 * be set in a constructor or through method setConstantParameter(...);
 */
public class TrivialIterativeParameter implements IterativeParameter
{
	protected Number tau;
	
	
	public TrivialIterativeParameter() {}
	
	public TrivialIterativeParameter(double tau)
	{
		setConstantParameter(tau);
	}
	
	public TrivialIterativeParameter(Number tau)
	{
		setConstantParameter(tau);
	}
	
	
	/**
	 * This is convenience method for easy setting from double type.
	 * @param tau
	 */
	public void setConstantParameter(double tau) 
	{
		setConstantParameter(Number.createScalar(tau));
	}
	
	/**
	 * If set and even if you have not done this previously - this one will 
	 * be set as the constant parameter here.
	 * @param tau
	 */
	public void setConstantParameter(Number tau) 
	{	
		this.tau = tau;
	}
	
	/**
	 * If the parameter wasn't set then it becomes one.
	 * @return the constant parameter.
	 */
	public final Number getConstantParameter()
	{
		// A default of one is stored, so later calls return the same value.
		if ( tau == null ) tau = Number.one();
		
		return tau;
	}
	
	
	//IterativePARAMETERS INTERFACE
	public Number calcParameter(Vector Xn, int iterationNumber,
			LinAEProblem problem)
	{
		return getConstantParameter();
	}
	
	public void checkProblem(LinAEProblem problem)
	{		
		AbstractMatrix A = (AbstractMatrix)problem.getMatrix();
		
		//find out the convergens possibility for such tau
		//check its eigen values modules		
		AbstractMatrix B = (AbstractMatrix)A.identityMatrix().subtract(
				A.cloneMatrix().product(getConstantParameter()));
		
		Number[] eigenValues = B.getEigenValues();
		
		// An empty eigenvalue array fails here on the index.
		boolean lessOne = eigenValues[0].modulusValue() < 1; 
		
		// The loop stops at the first eigenvalue whose modulus is not below one.
		for (int i = 1; i < eigenValues.length & lessOne; i++)
		{
			lessOne = eigenValues[i].modulusValue() < 1; 
		}
		
		if ( !lessOne )  throw new IllegalArgumentException(
				"Eigen values of system matrix should be less than one for " +
				"modulus values the method will be converged.");
	}
}
