package mipt.math.array.spectrum;

import mipt.math.Number;
import mipt.math.array.Matrix;

/**
 * A method that finds the bounds of a matrix spectrum: its max and min (by module) eigen values.
 */
public abstract class SpectrumBoundsMethod
{
	protected Matrix matrix = null;

	public void setMatrix(Matrix matrix)
	{
		this.matrix = matrix;
	}

	public abstract Number getMaxEigenValue();

	public abstract Number getMinEigenValue();

	/**
	 * @return the module of the max eigen value
	 */
	public Number getEigenValueMaxModule()
	{
		Number value = getMaxEigenValue();
		return Number.createScalar(value.modulusValue());
	}

	/**
	 * @return the module of the min eigen value
	 */
	public Number getEigenValueMinModule()
	{
		Number value = getMinEigenValue();
		return Number.createScalar(value.modulusValue());
	}
}
