/*
 * Extends the five-point cross stencil with coefficient lookups centred on the pattern matrix. The
 * first getCoefficient defers to the parent and otherwise maps a node's offset from a position to
 * a centred cell, giving zero outside the pattern. The overload with a side number skips the
 * parent and keeps only the centre cell and one neighbour for that side.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.array.Matrix;

public class TwoPointPattern extends FivePointCrossPattern
{
    public Node getCoefficient( Node node, int...position )
    {
        // A non-null parent result is returned as is; the centred lookup below runs only when the
        // parent gives null.
        Node returned = super.getCoefficient( node, position );
        if ( returned != null ) return ( returned );
        
        // Clone keeps the caller's node intact while its coordinates become offsets from position.
        Node newNode = node.clone();
        for ( int i = 0; i < position.length; i++ )
        {
            newNode.coordinates[i] -= position[i];
        }
        
        Matrix pattern = (Matrix)getPattern();
        
        // Both branches add the same half-size, so zero offset lands on the middle cell: in a 3 by
        // 3 pattern, offset (-1,0) gives row 0, column 1.
        int row = ( newNode.coordinates[0] <= 0 ? newNode.coordinates[0] + pattern.getColumnCount()/2 : 
            newNode.coordinates[0] + pattern.getColumnCount()/2 ); 
        int col = ( newNode.coordinates[1] <= 0 ? newNode.coordinates[1] + pattern.getRowCount()/2 : 
            newNode.coordinates[1] + pattern.getRowCount()/2 );
        
        // Offsets that fall outside the pattern give getZero() rather than an exception.
        if ( row < pattern.getRowCount() && col < pattern.getColumnCount() && row >= 0 && col >=0 )
        {
            newNode.value = pattern.get( row, col );
        }
        else
        {
            newNode.value = getZero();
        }
        
        return (newNode);
    }
    
    
    // Coefficient restricted to the two pattern points allowed for the given side (1..4).
    public Node getCoefficient( Node node, int border, int...position )
    {        
        // Same offset step as above, but the parent lookup is not consulted here.
        Node newNode = node.clone();
        for ( int i = 0; i < position.length; i++ )
        {
            newNode.coordinates[i] -= position[i];
        }
        
        Matrix pattern = (Matrix)getPattern();
        
        // Axes are the reverse of the overload above: the first offset picks the column and the
        // second the row.
        int col = newNode.coordinates[0] + pattern.getColumnCount()/2; 
        int row = newNode.coordinates[1] + pattern.getRowCount()/2;

        // Each side keeps the centre cell (1,1) and one neighbour. Side 1 adds row 2, side 2 row
        // 0, side 3 column 0 and side 4 column 2. In a 3 by 3 pattern, offset (0,1) gives row 2,
        // column 1, which only side 1 reads. Cells up to index 2 are read without a bounds check,
        // so the pattern needs at least three rows and columns.
        switch ( border )
        {
            case 1:
            {
                if ( col == 1 && ( row == 1 || row == 2 ) )
                    newNode.value = pattern.get( row, col );
                else
                    newNode.value = getZero();
                break;
            }
            case 2:
            {
                if ( col == 1 && ( row == 0 || row == 1 ) )
                    newNode.value = pattern.get( row, col );
                else
                    newNode.value = getZero();
                break;                
            }
            case 3:
            {
                if ( row == 1 && ( col == 0 || col == 1 ) )
                    newNode.value = pattern.get( row, col );
                else
                    newNode.value = getZero();
                break;                
            }
            case 4:
            {
                if ( row == 1 && ( col == 1 || col == 2 ) )
                    newNode.value = pattern.get( row, col );
                else
                    newNode.value = getZero();
                break;                
            }
            // Any side number outside 1 to 4 gives zero for every node.
            default:
                newNode.value = getZero();
        } 
        
        return (newNode);
    }
}
