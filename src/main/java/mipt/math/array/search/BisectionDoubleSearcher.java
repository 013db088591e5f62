/*
 * Finds the major index by bisection over column 0, which it relies on being ascending within the
 * normalized bounds.
 */
package mipt.math.array.search;

public class BisectionDoubleSearcher extends AbstractDoubleSearcher
{
	public int findMajorIndex(double x, double[][] array, int beginIndex, int endIndex)
	{
		int[] indices = new int[]{beginIndex, endIndex};
		indices = makeValidInterval(indices, array);
		beginIndex = indices[0];
		endIndex = indices[1];
		
		//x outside the range of array
		if (x <= array[beginIndex][0]) 
		{
			return beginIndex;
		}
		
		// Values outside the range are answered at once: at or below the first value gives its
		// index, and above the last gives one past it.
		if (x > array[endIndex][0]) 
		{
			return endIndex + 1;
		}
		
		//just now 1 <= endIndex  
		int lowIndex = 0;
		int highIndex = endIndex;

		double distance = highIndex - lowIndex;

		// Each step keeps array[low][0] < x <= array[high][0] and halves the gap, rounding the
		// midpoint up (gap 3 gives middle low + 2). At gap 1, high is the first index whose value
		// is not below x.
		while (distance > 1)
		{
			int middle = lowIndex + (int) Math.round(0.5 * distance);
			if (x > array[middle][0])
			{
				lowIndex = middle;
			}
			else
			{
				highIndex = middle;
			}
			distance = highIndex - lowIndex;
		}
		return highIndex;
	}
}
