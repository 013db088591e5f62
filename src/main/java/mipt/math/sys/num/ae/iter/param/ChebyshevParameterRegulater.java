/*
 * Builds a permutation of 0..n-1 for reordering Chebyshev parameters. initProperty reduces n to 1
 * by halving even numbers and decrementing odd ones. regulatedSequence walks that chain back up
 * from 1, growing a list of odd numbers, and convertIntoRealIndexes maps each odd k to index
 * (k-1)/2.
 */
package mipt.math.sys.num.ae.iter.param;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ChebyshevParameterRegulater
	extends
		TrivialChebyshevParameterRegulater
{
	public final static int UNDEFINED = 0;
	public final static int ODD = 1;
	public final static int EVEN = 2;
	public final static int EVEN_MARKED = 3;
	
	@Override
	public int[] regulatedSequence(int parametersNumber)
	{
		LinkedHashMap<Integer, Integer> property = initProperty(parametersNumber);
		
		List<Integer> indexes = new ArrayList<Integer>();
		
		List<Integer> list = Arrays.asList(
				property.keySet().toArray(new Integer[property.size()]));
		
		// Reversal makes the walk start at 1, so each larger count is rebuilt from the smaller
		// one.
		Collections.reverse(list);
		
		for (Integer number : list)
		{
			int type = property.get(number);
			
			switch (type) {
				// Each existing value v gets 2*number-v inserted right after it; for number 4, the
				// list [1,3] becomes [1,7,3,5].
				case EVEN:
				{
					int size = indexes.size();
					
					for (int i = 0; i < size; i++)
					{
						indexes.add(2 * i + 1, 2 * number - indexes.get(2 * i));
					}
				}
				break;
				
				// An even number reached from an odd one uses 2*number+2-v; for n=3 the list [1]
				// becomes [1,5], then the ODD step 3 appends 3.
				case EVEN_MARKED:
				{		
					int size = indexes.size();
					
					for (int i = 0; i < size; i++)
					{
						indexes.add(2 * i + 1, 2 * number + 2 - indexes.get(2 * i));
					}
				}
				break;
				
				default:
				{		
					indexes.add(number);
				}
			}
		}
		
		return convertIntoRealIndexes(indexes);
	}
	
	protected int[] convertIntoRealIndexes(List<Integer> indexes)
	{
		int size = indexes.size();
		int[] realIndexes = new int[size];
		
		for (int i = 0; i < realIndexes.length; i++)
		{
			// Odd values 1, 3, 5 map to indexes 0, 1, 2.
			realIndexes[i] = (indexes.get(i) +  1) / 2 - 1;
		}
		
		return realIndexes;
	}
	/**
	 * 
	 * @param parametersNumber
	 * @return the map from each number of the reduction chain to its property:
	 * ODD, EVEN or EVEN_MARKED (even number reached right after an odd one).
	 */
	@SuppressWarnings("boxing")
	private LinkedHashMap<Integer, Integer> initProperty(int parametersNumber)
	{
		LinkedHashMap<Integer, Integer> property = new LinkedHashMap<Integer, Integer>(); 
		
		int lastProperty = UNDEFINED;
		
		// For a positive count the keys strictly decrease, so none repeats and the loop ends at 1.
		while(true)
		{
			if ( isOdd(parametersNumber) )
			{
				property.put(parametersNumber, ODD);
				
				if ( parametersNumber == 1 ) break;
				
				parametersNumber--;
				
				lastProperty = ODD;
			}
			else
			{
				if ( lastProperty == ODD ) property.put(parametersNumber, EVEN_MARKED);
				else property.put(parametersNumber, EVEN);
				
				parametersNumber /= 2;
				
				lastProperty = EVEN;
			}
		}
		
		return property;
	}
	
	protected boolean isOdd(int number)
	{
		return number % 2 != 0;
	}
	
}
