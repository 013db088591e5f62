/*
 * Contract for a difference scheme on a grid of vectors and matrices, with nodes and right-hand
 * values addressed by integer coordinates and a stencil of type P supplied through setPattern.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.pde.grid.Grid;

public interface Scheme<P extends Pattern> extends Algorithm
{
	public Grid<Vector, Matrix> getGrid();
	
    public Node getNode( int...coordinates );
    
    /**
     * SchemeVector calls this with a single index per element.
     */
    public Number getRightPart( int...coordinates );
    
    public void setPattern( P pattern );
    
    public int getDimension();
    
    public Array getScheme();
}
