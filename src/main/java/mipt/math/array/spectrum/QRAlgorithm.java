/*
 * Reads all eigenvalues from the matrix, which must be an AbstractMatrix, and picks those of
 * largest and smallest modulus.
 */
package mipt.math.array.spectrum;

import mipt.math.array.AbstractMatrix;

public class QRAlgorithm extends SpectrumBoundsMethod
{
	public mipt.math.Number[] getEigenValues()
	{
		return ((AbstractMatrix)matrix).getEigenValues();		
	}
	
	public mipt.math.Number[] getEigenValuesModule()
	{
		mipt.math.Number[] value = getEigenValues();
		// Replaces each entry of the obtained array with a number built from its modulus, so the
		// comparisons below order eigenvalues by magnitude.
		for (int i = 0; i < value.length; i++)
		{
			value[i] = mipt.math.Number.createNumber(value[i], value[i].modulusValue());
		}
		return value;
	}
	
	public mipt.math.Number getMaxEigenValue()
	{
		mipt.math.Number[] value = getEigenValuesModule();
		mipt.math.Number max = value[0];
		int index = 0;
		// The strict comparison keeps the first index among equal moduli. The value returned is
		// the entry at that index from getEigenValues.
		for (int i = 1; i < value.length; i++)
		{
			if (max.compareTo(value[i]) < 0)
			{
				max = value[i];
				index = i;
			}	
		}
		return getEigenValues()[index];
	}

	public mipt.math.Number getMinEigenValue()
	{
		mipt.math.Number[] value = getEigenValuesModule();
		mipt.math.Number min = value[0];
		int index = 0;
		for (int i = 1; i < value.length; i++)
		{
			if (min.compareTo(value[i]) > 0)
			{
				min = value[i];
				index = i;
			}	
		}
		return getEigenValues()[index];
	}
}
