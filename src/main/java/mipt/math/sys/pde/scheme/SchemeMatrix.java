/*
 * Presents a scheme as a square matrix that stores nothing itself. Its size is the scheme grid's
 * size, fixed in the constructor, and each element is read on demand from the scheme node at (i,
 * j). Writes through set or setElements have no effect.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.AbstractMatrix;
import mipt.math.array.DefaultMatrix;

public class SchemeMatrix extends AbstractMatrix
{
    private Scheme scheme = null;


    public SchemeMatrix( Scheme scheme )
    {
        // Rejecting null here lets get and getScheme use the scheme without further checks.
        if ( scheme == null ) throw ( new IllegalArgumentException( "Scheme wasn't set. Set as null." ) );
        this.scheme = scheme;

        // Rows and columns both equal the grid size, so a grid of 25 points gives a 25 by 25
        // matrix.
        int elemCount = getScheme().getGrid().size();
        rowCount = elemCount;
        colCount = elemCount;
    }
    
    
    protected AbstractMatrix createMatrix( Number[][] elements )
    {
        return ( new DefaultMatrix( elements ) );
    }
    
    
    public Number get( int i, int j )
    {
        if ( i < getRowCount() && j < getColumnCount() && i >= 0 && j >=0 )
        {
            // Indices are checked first so an out-of-range pair throws IllegalArgumentException
            // instead of reaching the scheme.
            return ( getScheme().getNode( i, j ).value );
        }
        throw ( new IllegalArgumentException( "Index of row or column may not " +
        "be negative or more than linear size of matrix, that is (" + 
        getRowCount() + " - 1) and (" + getColumnCount() + " - 1) correspondingly." ) );
    }


    // The matrix is backed by the scheme; setters do nothing.
    public void set( int i, int j, Number element )
    {

    }


    /**
     * Ignores its argument for the same reason as set, keeping every element tied to the scheme.
     */
    public void setElements( Number[][] newElements )
    {

    }


    public final Scheme getScheme()
    {
        return ( scheme );
    }
}
