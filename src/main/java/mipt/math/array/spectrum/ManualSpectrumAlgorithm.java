/*
 * Holds spectrum bounds given by hand. The getters return whatever the setters stored, and null
 * until they are called; nothing is computed from a matrix.
 */
package mipt.math.array.spectrum;

/**
 * Spectrum bounds that are set by hand instead of being calculated.
 */
public class ManualSpectrumAlgorithm extends SpectrumBoundsMethod
{
	protected mipt.math.Number maxEigenValue = null;
	protected mipt.math.Number minEigenValue = null;
	
	public mipt.math.Number getMaxEigenValue()
	{
		return maxEigenValue;
	}
	
	public mipt.math.Number getMinEigenValue()
	{
		return minEigenValue;
	}

	public final void setMaxEigenValue(mipt.math.Number maxEigenValue)
	{
		this.maxEigenValue = maxEigenValue;
	}

	public final void setMinEigenValue(mipt.math.Number minEigenValue)
	{
		this.minEigenValue = minEigenValue;
	}
	
	
}
