package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.array.spectrum.PowSpectrumAlgorithm;
import mipt.math.array.spectrum.SpectrumBoundsMethod;
import mipt.math.sys.ae.LinAEProblem;

/**
 * 
 * Algorithm for calculating the optimal parameter (weakening coefficient) 
 * that provides a good speed of converging. In fact realize the dependensis:
 * Number tau = 2 / (<i>M</i> + <i>m</i>) where <i>M</i> and <i>m</i>
 * limited with max module of eigen value and min module of eigen value respectfully. 
 * 
 */
public class OptimalParameterMethod implements IterativeParameter
{
	/**
	 * Both bounds are computed lazily from the system matrix and cached; setting a new matrix does
	 * not refresh them.
	 */
	private Number max = null;
	
	private Number min = null;
	
	private SpectrumBoundsMethod spectrumMethod = null;
	
	private boolean isCheck = true;
	
	//local link referring the systemMatrix
	private Matrix matrix = null;

	
	//parameter
	private Number parameter = null;
	
	
	public OptimalParameterMethod() {}
	
	public OptimalParameterMethod(Number max, Number min)
	{
		setSpectrumBounds(max, min);
	}
	
	public void setSpectrumBounds(Number max, Number min)
	{
		setMaxModuleOfEigenValue(max);
		setMinModuleOfEigenValue(min);
	}

	/**
	 * Store the system matrix in this one locally.
	 * @param matrix
	 */
	public final void setSystemMatrix(Matrix matrix)
	{
		// Only the reference is stored; the cached bounds and parameter are not cleared.
		this.matrix = matrix;
	}
	
	public Matrix getSystemMatrix() {
		if (matrix == null) throw new IllegalArgumentException(
				"The system matrix wasn't set.");
		return matrix;
	}
	
	public void setSpectrumMethod(SpectrumBoundsMethod spectrumMethod)
	{
		this.spectrumMethod = spectrumMethod;
	}
	
	public SpectrumBoundsMethod getSpectrumMethod()
	{
		if ( spectrumMethod == null )
			spectrumMethod = new PowSpectrumAlgorithm();
		return spectrumMethod;
	}
	
	//Setting a matrix will be after that genereting parameters in some implemantation
	public Number calcParameter(Vector Xn, int iterationNumber, LinAEProblem problem)
	{
		if ( problem != null ) setSystemMatrix(problem.getMatrix());
		
		
		//calculate a parameter once
		if ( parameter == null ) parameter = calcParameter();
		
		return parameter;
	}
	
	private Number calcParameter() {
		check();
		return Number.createScalar(2.).
			divide(Number.add(getMaxModuleOfEigenValue(), getMinModuleOfEigenValue()));
	}
	
	public void setMaxModuleOfEigenValue(Number max) 
	{
		this.max = max;
	}
	public Number getMaxModuleOfEigenValue()
	{
		if ( max == null )
		{
			try
			{
				getSpectrumMethod().setMatrix(getSystemMatrix());
				
				max = getSpectrumMethod().getEigenValueMaxModule();
			}
			catch(IllegalArgumentException e)
			{
				// Any IllegalArgumentException, from a missing matrix or from the spectrum method,
				// is reported with this message.
				throw new IllegalArgumentException(
						"Neither max module of eigen value nor system matrix was set.");
			}
		}
		return max;
	}
	
	public void setMinModuleOfEigenValue(Number min)
	{
		this.min = min;
	}
	public Number getMinModuleOfEigenValue()
	{		
		if ( min == null )
		{
			try
			{
				getSpectrumMethod().setMatrix(getSystemMatrix());
				min = getSpectrumMethod().getEigenValueMinModule();
			}
			catch (IllegalArgumentException e) {
				throw new IllegalArgumentException(
						"Neither min module of eigen value nor system matrix was set.");
			}
		}
		return min;
	}
	
	public void checkProblem(LinAEProblem problem) {}

	/**
	 * If no confibence in bounds of spectrum.
	 * @param isCheck positive values means that checking will be executed.
	 */
	public void shouldCheckEigenValues(boolean isCheck)
	{
		// With false, negative bounds reach the formula unchecked.
		this.isCheck = isCheck;
	}
	
	public boolean isCheck()
	{
		return isCheck;
	}
	
	protected void check()
	{
		if ( !isCheck() ) return;
		
		// The test passes on non-negative signs, so zero bounds are accepted.
		if ( 
			( getMaxModuleOfEigenValue().signum() >= 0 ) &&
			( getMinModuleOfEigenValue().signum() >= 0 )
		) return;
		
		throw new IllegalArgumentException(
			"Both max and min modules of eigen values should be " +
			"positive for method with optimal parameter convergence.");
	}
}
