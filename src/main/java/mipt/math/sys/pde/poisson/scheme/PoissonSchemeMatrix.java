/*
 * Presents the system matrix over interior nodes only, reading each entry from the scheme's
 * getNode for the matching full-grid indexes.
 */
package mipt.math.sys.pde.poisson.scheme;

import mipt.math.Number;
import mipt.math.sys.pde.scheme.Scheme;
import mipt.math.sys.pde.scheme.SchemeMatrix;

/**
 * Matrix for linear equations system for solving
 * poisson problem. Avoids storing zero elements and 
 * eleminates rows/columns correspond to boundary points. 
 */
public class PoissonSchemeMatrix
	extends SchemeMatrix{
	protected int rowSide = 0;
	protected int colSide = 0;
	
	public PoissonSchemeMatrix(Scheme scheme){
		super(scheme);
		rowSide = scheme.getGrid().getNodesCount(0);
		colSide = scheme.getGrid().getNodesCount(1);
		// Removes the nodes on the rectangle's outline: two full lines of rowSide nodes plus the
		// two end nodes of each of the other colSide - 2 lines. A 5 by 4 grid loses 10 + 4 = 14
		// nodes.
		rowCount = rowCount - 2*rowSide - 2*(colSide - 2);
		colCount = rowCount;
	}
	
	@Override
	public Number get(int i, int j){
		if( i >= getRowCount() || j >= getColumnCount() || i < 0 || j < 0)
			throw new IllegalArgumentException(
				"Index of row or column may not be negative "
				+ "or more than linear size of matrix, that is (" 
				+ getRowCount() + " - 1) and "
				+ "(" + getColumnCount() + " - 1) correspondingly.");
		// Interior index i skips the first line and its first node (rowSide + 1), plus two border
		// nodes for each completed interior line. With rowSide = 5, i = 3 maps to 3 + 6 + 2 = 11.
		return getScheme().getNode(
			i + rowSide + 1 + 2*(i/(rowSide - 2)),
			j + rowSide + 1 + 2*(j/(rowSide - 2))).value;
	}
	
}
