/*
 * Serves a stencil whose pattern array is built by initPattern as a OneElementRowMatrix holding
 * getOne(). getCoefficient first defers to the parent lookup and only computes a value itself when
 * that returns null. It computes the node's offset from the given position and reads the pattern
 * at that offset, with zero outside it.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.OneElementRowMatrix;

public class OnePointPattern extends AbstractPattern
{
	protected Array initPattern()
	{
		return ( new OneElementRowMatrix( getOne() ) );
	}
	
    public Node getCoefficient( Node node, int...position )
    {
        // A non-null parent result wins outright, so the offset lookup below only runs for nodes
        // the parent leaves unresolved.
        Node returned = super.getCoefficient( node, position );
        if ( returned != null ) return ( returned );
        
        // Works on a clone so the caller's node keeps its coordinates; each position component is
        // subtracted, e.g. node (2,4) at position (2,3) gives offset (0,1).
        Node newNode = node.clone();
        for ( int i = 0; i < position.length; i++ )
        {
            newNode.coordinates[i] -= position[i];
        }
        
        Matrix pattern = (Matrix)getPattern();
        
        // Needs at least two coordinates; the first offset picks the row and the second the
        // column, with no centring.
        int row = newNode.coordinates[0];
        int col = newNode.coordinates[1];
        
        // Any offset outside the pattern, including a negative one, yields getZero() instead of an
        // exception.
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
}
