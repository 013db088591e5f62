package mipt.math.function.interp;

import mipt.math.array.search.DoubleSearcher;

/**
 * linear interpolator (first order)
 */
public class LinearDoubleInterpolator extends AbstractDoubleInterpolator {

    /**
     * constructor
     */
    public LinearDoubleInterpolator() {
        super();
    }

    /**
     * constructor
     * @param table lookup table
     */
    public LinearDoubleInterpolator(double[][] table) {
        super(table);
    }

    /**
     * constructor
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     */
    public LinearDoubleInterpolator(boolean extrapolate) {
        super(extrapolate);
    }

    /**
     * constructor
     * @param table lookup table
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     */
    public LinearDoubleInterpolator(double[][] table, boolean extrapolate) {
        super(table, extrapolate);
    }

    /**
     * constructor
     * @param table lookup table
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     * @param searcher searcher
     */
    public LinearDoubleInterpolator(double[][] table, boolean extrapolate, DoubleSearcher searcher) {
        super(table, extrapolate, searcher);
    }

    /**
     * interpolation method
     * @param x
     * @return interpolated value in x
     */
    public double calcValue(double x) {
        // An empty table has no value to return, so the result is NaN rather than an exception.
        if (lastPoint < 0) {
            return Double.NaN;
        }
        // A single point defines no slope, so every x gets that point's value, even with
        // extrapolation on.
        if (lastPoint == 0) {
            return data[0][1];
        }

        int i1;
        // Points at or left of the first coordinate either clamp to the first value or extend the
        // first segment (0, 1).
        if (x <= data[0][0]) {
            if (!shouldExtrapolate()) {
                return data[0][1];
            }
            i1 = 1;
        } else if (x >= data[lastPoint][0]) {
            if (!shouldExtrapolate()) {
                return data[lastPoint][1];
            }
            // Extrapolation to the right extends the last segment (lastPoint - 1, lastPoint).
            i1 = lastPoint;
        } else {
            // search starts from 1, so that i1 - 1 is always a valid index
            i1 = getSearcher().findMajorIndex(x, data, 1, data.length);
        }
        int i0 = i1 - 1;
        return calcLinear(x, i0, i1);
    }

    /**
     * interpolation method (maybe much fast than without params method)
     * @param x
     * @param i0 left limit of active lookup area
     * @param i1 right limit of active lookup area
     * @return interpolated value in x
     */
    public double calcValue(double x, int i0, int i1) {
        // Clamping checks the ends of the whole table, not of i0..i1. With extrapolation on, an x
        // outside [data[i0], data[i1]] follows the line through those two rows.
        if (!shouldExtrapolate()) {
            if (x <= data[0][0]) {
                return data[0][1];
            }
            if (x >= data[lastPoint][0]) {
                return data[lastPoint][1];
            }
        }

        return calcLinear(x, i0, i1);
    }

    /**
     * @param x
     * @param i0
     * @param i1
     * @return linear interpolation
     */
    protected final double calcLinear(double x, int i0, int i1) {
        // Points (0, 0) and (2, 4) at x = 1 give 0 + 4 * 1 / 2 = 2. Equal coordinates at i0 and i1
        // make the divisor zero, so the result is infinite or NaN.
        return data[i0][1] + 
                (data[i1][1] - data[i0][1])
                * (x - data[i0][0]) / (data[i1][0] - data[i0][0]);
    }

    /**
     * @return 1
     */
    public final int getInterpolationOrder() {
        // Order 1 means each interpolation uses two neighbouring rows. The adaptive wrapper relies
        // on this for its index block.
        return 1;
    }

}
