package mipt.math.array.search;

/**
 * Assigned to provide search in arrays of doubles.
 */
public interface DoubleSearcher
{
	/**
	 * The search always iterates within data[index][0] value.
	 * @param x - value to find in data[index][0].
	 * @param data - initial array to search in.
	 * @return major index. -1 <= major index <= data.length. With major index - 1 
	 * x is not more than or equals to data[major index][0]. Otherwise 
	 * major index == data.length. With major index + 1 x is more than or equals to 
	 * data[major index][0]. Otherwise major index == -1;
	 */
	public int findMajorIndex(double x, double[][] data);

	/**
	 * The search always iterates within data[index][0] value.
	 * @param x - value to find in data[index][0].
	 * @param data - initial array.
	 * @return nearest index. 0 <= nearest index = if 
	 * (x - data[nearest index - 1][0]) > (data[nearest index][0] - x) {
	 *   nearest index = nearest index - 1;
	 * }
	 * nearest index <= data.length.
	 */
	public int findNearestIndex(double x, double[][] data);

	/**
	 * The search always iterates within data[index][0] value.
	 * @param x - value to find in data[index][0].
	 * @param data - initial array to search in.
	 * @param lowerIndex - the lowest bound for search.
	 * @param higherIndex - the highest bound for search.
	 * @return major index. -1 <= major index <= data.length. With major index - 1 
	 * x is not more or equal than data[major index][0]. Otherwise 
	 * major index == data.length. With major index + 1 x is more or equal than 
	 * data[major index][0]. Otherwise major index == -1;
	 */
	public int findMajorIndex(double x, double[][] data, int lowerIndex, int higherIndex);

	/**
	 * The search always iterates within data[index][0] value.
	 * @param x - value to find in data[index][0].
	 * @param data - initial array.
	 * @param lowerIndex - lower bound for search.
	 * @param higherIndex - higher bound for search.
	 * @return nearest index. if 
	 * (x - data[nearest index - 1][0]) > (data[nearest index][0] - x) {
	 * nearest index = nearest index - 1;
	 * }
	 * nearest index <= data.length.
	 */
	public int findNearestIndex(double x, double[][] data, int lowerIndex, int higherIndex);

}
