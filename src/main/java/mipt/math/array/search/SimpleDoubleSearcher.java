/*
 * Finds the major index by a linear walk from lowerIndex. It moves forward past values below x up
 * to higherIndex (capped at data.length), or backward while x is below the value down to
 * higherIndex (floored at -1).
 */
package mipt.math.array.search;

public class SimpleDoubleSearcher extends AbstractDoubleSearcher
{
	public int findMajorIndex(double x, double[][] data, int lowerIndex, int higherIndex)
	{
		int index = lowerIndex;
		if (higherIndex < lowerIndex) 
		{
			if (higherIndex < -1) higherIndex = -1;
			while (index > higherIndex && x < data[index][0]) index--;
		}
		else
		{
			if (higherIndex > data.length) higherIndex = data.length;
			while (index < higherIndex && x > data[index][0]) index++;
		}
		return index;
	}
}
