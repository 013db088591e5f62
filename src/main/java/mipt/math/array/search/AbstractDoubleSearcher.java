/*
 * Supplies the shared parts of the double searchers. The whole-array overloads delegate to the
 * ranged methods. The nearest-index lookup combines the subclass's findMajorIndex with a bound
 * normalization that subclasses also use.
 */
package mipt.math.array.search;

public abstract class AbstractDoubleSearcher implements DoubleSearcher
{
	public final int findMajorIndex(double x, double[][] array)
	{
		return findMajorIndex(x, array, 0, array.length);
	}

	public final int findNearestIndex(double x, double[][] array)
	{
		return findNearestIndex(x, array, 0, array.length);
	}
	
	/**
	 * Takes the major index, then returns it or its left neighbour, whichever column-0 value is
	 * closer to x, with ties going left. E.g. values {0, 10, 20} and x = 12 give major 2; 12 - 10
	 * = 2 is not above 20 - 12 = 8, so 1 is returned.
	 */
	public int findNearestIndex(double x, double[][] array, int beginIndex, int endIndex)
	{
		int majorIndex = findMajorIndex(x, array, beginIndex, endIndex);
		int[] indices = new int[]{beginIndex, endIndex};
		indices = makeValidInterval(indices, array);
		if (majorIndex <= indices[0])
		{
			return indices[0];
		}
		if (majorIndex > indices[1])
		{
			return indices[1];
		}
		int lowerIndex = majorIndex - 1;
		if (x - array[lowerIndex][0] > array[majorIndex][0] - x)
		{
			lowerIndex = majorIndex;
		}
		return lowerIndex;
	}
	
	/**
	 * Turns [begin, end) into inclusive bounds. An ascending pair gets end - 1, capped at length -
	 * 1. A reversed pair such as {5, 2} becomes {3, 5}, with end first raised to -1 if it is
	 * lower. Equal bounds stay unchanged.
	 */
	protected final int[] makeValidInterval(int[] indices, double[][] array)
	{
		if (indices[1] < indices[0])
		{
			if (indices[1] < -1) indices[1] = -1;
			int temp = indices[0];
			indices[0] = indices[1] + 1;
			indices[1] = temp;
		}
		else 
		if (indices[1] > indices[0])
		{
			if (indices[1] > array.length)
			{
				indices[1] = array.length - 1;
			}
			else
			{
				indices[1] = indices[1] - 1;
			}
		}
		return indices;
	}
}
