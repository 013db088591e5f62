/*
 * Contract for a stencil that gives coefficients relative to a node and exposes its pattern,
 * dimension and node count.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.array.Array;
import mipt.math.sys.num.Method;

public interface Pattern extends Method 
{
    public Node getCoefficient( Node coefficient, int...nodeCoords );

    public Array getPattern();
    
    public int getDimension();
    
    public int getNodeCount();
}
