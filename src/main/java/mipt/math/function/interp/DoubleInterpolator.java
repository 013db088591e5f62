package mipt.math.function.interp;

import mipt.math.array.search.DoubleSearcher;

/**
 * simle single-dimension interpolator available pure-mathematic methods:
 * {@link #calcValue(double)}, {@link #calcValue(double, int, int)}, {@link #getSearcher()}
 * Multi-dimension interpolators must be {@link mipt.math.function.MultiFunction} instances.
 */
public interface DoubleInterpolator {

    /** 
     * interpolation method
     * @param x
     * @return interpolated value in x
     */
    double calcValue(double x);

    /** 
     * interpolation method (maybe much fast than without params method)
     * @param x
     * @param minIndex left limit of active lookup area
     * @param maxIndex right limit of active lookup area
     * @return interpolated value in x
     */
    double calcValue(double x, int minIndex, int maxIndex);

    /**
     * @return 0 - for point interpolators, 1 - linear, 2 - quadratic, etc.. 
     * the result of this method must be less or equals to the dimension of the lookup area
     */
    int getInterpolationOrder();

    /**
     * set lookup table
     * @param lookup table (lookup[i][0] is coordinate, lookup[i][1] is value)
     */
    void setLookupTable(double[][] lookup);

    /**
     * @return current lookup table (lookup[i][0] is coordinate, lookup[i][1] is value)
     */
    double[][] getLookupTable();

    /**
     * @return currently underlying {@link DoubleSearcher}
     */
    DoubleSearcher getSearcher();

}
