package mipt.math.function.interp;

import mipt.math.array.search.BisectionDoubleSearcher;
import mipt.math.array.search.DoubleSearcher;

/**
 * {@link DoubleInterpolator} interface standard simple implementation, 
 * that uses internal lookup table
 */
public abstract class AbstractDoubleInterpolator implements DoubleInterpolator {

    /** internal lookup table */
    protected double[][] data;

    /** index of last point (data.length-1) */
    protected int lastPoint = -1;

    /** flag, if given x value is beyond the range \[x[0]....[x[n]\], 
     * should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>) */
    protected boolean extrapolate = true;

    /** underlying searcher */
    protected DoubleSearcher searcher;

    /** 
     * constructor
     */
    public AbstractDoubleInterpolator() {
        super();
    }

    /** 
     * constructor specifying the lookup table
     * @param table internal lookup-table
     */
    public AbstractDoubleInterpolator(double[][] table) {
        super();
        setLookupTable(table);
    }

    /** 
     * constructor, specifying if extrapolation is needed
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     */
    public AbstractDoubleInterpolator(boolean extrapolate) {
        super();
        setExtrapolate(extrapolate);
    }

    /** 
     * constructor specifying the lookup table and if extrapolation is needed
     * @param table internal lookup-table
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     */
    public AbstractDoubleInterpolator(double[][] table, boolean extrapolate) {
        // this(table) runs first, so the table is set before the extrapolation flag is applied.
        this(table);
        setExtrapolate(extrapolate);
    }

    /** 
     * constructor specifying the lookup table, searcher and if extrapolation is needed
     * @param table internal lookup-table
     * @param extrapolate should we use boundary values (if <code>extrapolate == false</code>), 
     * or extrapolate (if <code>extrapolate == true</code>)
     * @param searcher searcher
     */
    public AbstractDoubleInterpolator(double[][] table, boolean extrapolate, DoubleSearcher searcher) {
        this(table, extrapolate);
        setSearcher(searcher);
    }

    /**
     * @return the searcher
     */
    public final DoubleSearcher getSearcher() {
        if (searcher == null) {
            // Built on first use. Setting null through setSearcher makes the next call build a
            // fresh default searcher.
            searcher = initSearcher();
        }
        return searcher;
    }

    /**
     * @return new searcher instance
     */
    protected DoubleSearcher initSearcher() {
        // Subclasses override this to use another search strategy. It is called only when no
        // searcher has been set.
        return new BisectionDoubleSearcher();
    }

    /**
     * @param searcher the searcher to set
     */
    public void setSearcher(DoubleSearcher searcher) {
        this.searcher = searcher;
    }

    /**
     * @return should interpolator extrapolate if x is out of [x[0], x[n]]
     */
    public final boolean shouldExtrapolate() {
        return extrapolate;
    }

    /**
     * @param extrapolate the extrapolate to set
     */
    public void setExtrapolate(boolean extrapolate) {
        this.extrapolate = extrapolate;
    }

    /**
     * @param table lookup table
     */
    public void setLookupTable(double[][] table) {
        // A null table becomes an empty array, so data is never null after this call. Callers test
        // lastPoint < 0 instead of testing data for null.
        data = (table == null) ? new double[0][] : table;
        // -1 for an empty table and 0 for a single row. The interpolation methods branch on
        // exactly these two values.
        lastPoint = data.length - 1;
    }

    /* (non-Javadoc)
     * @see mipt.math.function.interp.DoubleInterpolator#
     * getLookupTable()
     */
    public final double[][] getLookupTable() {
        return data;
    }

}
