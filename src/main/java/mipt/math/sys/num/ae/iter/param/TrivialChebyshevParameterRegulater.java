package mipt.math.sys.num.ae.iter.param;

import mipt.math.Number;

public class TrivialChebyshevParameterRegulater
{
	/**
	 * 
	 * @param parameters
	 * @param sequense
	 * @return regulated sequense defined by sequense.
	 */
	public Number[] regulate(Number[] parameters, int[] sequense)
	{
		int size = parameters.length;
		
		Number[] newParameters = new Number[size];
		
		for (int i = 0; i < size; i++)
		{
			// The sequence must hold at least parameters.length indexes, each within range; a
			// repeated index repeats its parameter.
			newParameters[i] = parameters[sequense[i]];
		}
		
		return newParameters;
	}
	
	/**
	 * 
	 * @param parametersNumber is the exact value of size of parameters sequense.
	 * @return the regulated sequense.
	 */
	public int[] regulatedSequence(int parametersNumber)
	{
		int[] indexes = new int[parametersNumber];
		
		// The identity order, so the parameters keep their natural order.
		for (int i = 0; i < parametersNumber; i++) indexes[i] = i; 
		
		return indexes;
	}
}
