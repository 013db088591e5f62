package mipt.math.function.interp;

import mipt.math.array.search.DoubleSearcher;

/**
 * this class is a simple wrapper of the underlying {@link DoubleInterpolator}, 
 * that tries to find the optimal range between last call and the current one. 
 * If the number of sample points in the lookup table is not enough for the 
 * underlying interpolator (the one, specified in the constructor with as an argument), 
 * this wrapper just passes the call through the underlying interpolator 
 * with the range \[x[0], x[last]\] (where x[last] is the last point of the lookup table).
 * If the points number in the lookup table is enough, then wrapper goes by the following algorithm:
 * <br>1. If x \in \[x0, x1\] (where (x0, x1) is the current range - pair of neighbors of the lookup table
 * points x[n1] = x0, x[n2] = x1), the interpolation goes through the range (x0, x1) using 
 * the underlying interpolator.
 * <br>2. If x > x1, this means, that the range should go right by one point, so n1 = n1 + 1, n2 = n2 + 1. 
 * This means that the underlying interpolator should be used through the range (x[n1], x[n2]). 
 * The same applied in case of x > x[n2 + 1] - the range shift quickly to find appropriate range for x. 
 * Of course, if n2 = n + 1 (the rightmost range is used), then the further calls should use it too, 
 * so case (1) works.
 * <br>3. If x < x0, we shift the range left. The same algorithm is made to find correct range for x.
 */
public class AdaptiveDoubleInterpolator implements DoubleInterpolator {

    /** underlying lookup table */
    protected double[][] data;

    /** underlying initial interpolator */
    protected DoubleInterpolator delegate;

    /** lower value of active range */
    protected double x0;

    /** upper value of active range */
    protected double x1;

    /** active range upper index (the next position) from the previous call */
    protected int major;

    /** active range lower index from the previous call */
    protected int i0;

    /** active range uppper index from the previous call */
    protected int i1;

    /** 
     * constructor without arguments
     */
    public AdaptiveDoubleInterpolator() {
        super();
    }

    /** 
     * constructor, specifying lookup table
     * @param table lookup table
     */
    public AdaptiveDoubleInterpolator(double[][] table) {
        super();
        setLookupTable(table);
    }

    /** 
     * constructor, specifying backend interpolator and lookup table
     * @param delegate backend interpolator
     * @param table lookup table
     */
    public AdaptiveDoubleInterpolator(DoubleInterpolator delegate, double[][] table) {
        super();
        setInterpolator(delegate);
        setLookupTable(table);
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * calcValue(double)
     */
    public double calcValue(double x) {
        // setLookupTable replaces null with an empty array. So this fires only when no table was
        // ever given, as with the no-argument constructor.
        if (data == null) {
            throw new IllegalStateException("no lookup data to interpolate through");
        }

        // Fast path: while x stays inside the cached neighbour pair, the previous i0 and i1 are
        // reused without any search.
        if (x < x0 || x > x1) {
            int order = getInterpolator().getInterpolationOrder();

            // The table has too few rows for even one block of order + 1 points. The delegate then
            // handles x over the whole table by itself.
            if (data.length <= order) {
                return getInterpolator().calcValue(x);
            }

            if (x > x1) {
                // The search starts just past the current upper index, so a move to the right
                // never looks back at rows already passed.
                int major1 = major + 1;
                if (major1 < data.length) {
                    major = getSearcher().findMajorIndex(x, data, major1, data.length);
                    
                    // If the search reports data.length, x lies beyond the last point. Pulling
                    // major back to the last row keeps it a valid index and reuses the rightmost
                    // pair.
                    if (major == data.length) {
                        major--;
                    }
                }
            } else {
                // major 1 is already the leftmost pair, so there is nothing further left to shift
                // to.
                if (major >= 2) {
                    if (major == 2) {
                        major = 1;
                    } else {
                        major = getSearcher().findMajorIndex(x, data, major - 2, 0);
                    }
                    // Keeps i0 from going negative. With order 2, major 2 gives i1 = 3 and i0 = 1,
                    // while major 1 would give i0 = 0 - 1 = -1.
                    if (major < order) {
                        major = order;
                    }
                }
            }
            // x0 and x1 are always the adjacent rows major - 1 and major, whatever the order. They
            // bound the fast path above.
            x0 = data[major - 1][0];
            x1 = data[major][0];
            // The index block is centred on major. With order 1 and major 3, i1 = 3 and i0 = 2.
            // With order 3 and major 3, i1 = 4 and i0 = 1.
            i1 = major + order / 2;
            i0 = i1 - order;
        }
        return getInterpolator().calcValue(x, i0, i1);
    }

    /**
     * @param table the data to set
     */
    public void setLookupTable(double[][] table) {
        this.data = (table == null) 
                ? new double[0][] 
                        : table;
        // The delegate must hold the same array, because i0 and i1 passed to it index rows of this
        // table.
        getInterpolator().setLookupTable(this.data);

        // start with the leftmost range: (data[0], data[1]) and indices (0, order)
        major = 1;
        i0 = 0;
        i1 = getInterpolator().getInterpolationOrder();
        if (data.length < 2) {
            // empty range, so that any x falls outside of it
            x0 = 1;
            x1 = 0;
        } else {
            // table is non-null here: a null table leaves data empty and takes the branch above.
            x0 = table[major - 1][0];
            x1 = data[major][0];
        }
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * getLookupTable()
     */
    public final double[][] getLookupTable() {
        return data;
    }

    /**
     * @return the delegate
     */
    public final DoubleInterpolator getInterpolator() {
        if (delegate == null) {
            // Defaults to linear interpolation, whose order 1 drives the index arithmetic in
            // calcValue.
            delegate = initInterpolator();
        }
        return delegate;
    }

    /**
     * @return new inderlying interpolator
     */
    protected DoubleInterpolator initInterpolator() {
        return new LinearDoubleInterpolator();
    }

    /**
     * @param interpolator the interpolator to set
     */
    public void setInterpolator(DoubleInterpolator interpolator) {
        this.delegate = interpolator;
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * getSearcher()
     */
    public final DoubleSearcher getSearcher() {
        // There is no searcher of its own. Replacing the delegate also replaces the searcher used
        // for range shifts.
        return getInterpolator().getSearcher();
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * calcValue(double, int, int)
     */
    public final double calcValue(double x, int minIndex, int maxIndex) {

        return getInterpolator().calcValue(x, minIndex, maxIndex);
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * getInterpolationOrder()
     */
    public final int getInterpolationOrder() {
        return getInterpolator().getInterpolationOrder();
    }

}
