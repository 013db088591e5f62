/*
 * Builds the right-hand side over interior nodes and computes each entry on every get call rather
 * than storing it. An entry starts from the scheme's right part at the matching full-grid index.
 * It then has subtracted the stencil weights times the boundary values at neighbouring border
 * points, which moves known boundary terms out of the matrix.
 */
package mipt.math.sys.pde.poisson.scheme;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.BoundaryConditionsContainer;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.poisson.PoissonProblem;
import mipt.math.sys.pde.scheme.AbstractScheme;
import mipt.math.sys.pde.scheme.Scheme;
import mipt.math.sys.pde.scheme.SchemeVector;

/**
 * Vector for linear equations system for solving
 * poisson problem. Avoids storing zero elements, take boundary conditions
 * and exclude points correspond to it.
 */
public class PoissonSchemeVector
	extends SchemeVector{
	
	protected int rowSide = 0;
	protected int colSide = 0;
	
	public PoissonSchemeVector(Scheme scheme){
		super(scheme);
	}
	
	/**
	 * Also refreshes rowSide and colSide from the grid; get depends on this, since its bounds
	 * check calls size before those fields are used.
	 */
	@Override
	public int size(){
		Grid grid = getScheme().getGrid();
		rowSide = grid.getNodesCount(0);
		colSide = grid.getNodesCount(1);
		return (rowSide - 2)*(colSide - 2);
	}
	
	@Override
	public Number get(int i){
		if( i >= this.size() || i < 0)
			throw new IllegalArgumentException(
				"Element index may not be more or eqial size of vector, which is " + size() 
				+ " or be negative. Index = " + i);
		// Same mapping as the matrix: with rowSide = 5, i = 4 gives index 4 + 6 + 2 = 12, so x = 2
		// is the line and y = 2 the position within it.
		int index = i + rowSide + 1 + 2*(i/(rowSide - 2));
		int x = index/rowSide;
		int y = index % rowSide;
		
		Matrix scheme = (Matrix)(getScheme().getScheme());
		int mRow = scheme.getColumnCount();
		int mCol = scheme.getRowCount();
		BoundaryConditionsContainer boundary =
			((PoissonProblem)(getScheme()).getProblem()).getBoundary().getBoundaryCondition();
		
		// Starts from a copy, so the subtractions below work on their own value.
		Number result = getScheme().getRightPart(index).copy();
		
		// Each of the four blocks handles one side of the interior. When the node sits next to
		// that side, the matching outer row or column of the stencil is weighted by boundary
		// values at the adjacent border points. Zero weights are skipped; for the cross stencil
		// only the middle entry of each outer row or column is non-zero.
		if ( y == 1) {
			for (int j = 0; j < mRow - (x == colSide - 2 ? 1 : 0); j++) {
				Number value = scheme.get(0, j);
				if (value == AbstractScheme.getZero())
					continue;
				Vector pos = (Vector)getScheme().getGrid().getPoint(y - 1, x - 1 + j);
				Number isolinePartMultiplier = boundary.calcBoundaryValue(pos);
				result = result.minus(Number.mult(isolinePartMultiplier, value));
			}
		}
		
		if ( x == colSide - 2) {
			for (int j = 0; j < mCol - (y == rowSide - 2 ? 1 : 0); j++) {
				Number value = scheme.get(j, mRow - 1);
				if (value == AbstractScheme.getZero())
					continue;
				Vector pos = (Vector)getScheme().getGrid().getPoint(y - 1 + j, x + 1);
				Number isolinePartMultiplier = boundary.calcBoundaryValue(pos);
				result = result.minus(Number.mult(isolinePartMultiplier, value));
			}
		}
		
		if (y == rowSide - 2) {
			for (int j = mRow - 1; j >= (y == 1 ? 1 : 0); j--) {
				Number value = scheme.get(mCol - 1, j);
				if (value == AbstractScheme.getZero())
					continue;
				Vector pos = (Vector)getScheme().getGrid().getPoint(y + 1, x - 1 + j);
				Number isolinePartMultiplier = boundary.calcBoundaryValue(pos);
				result = result.minus(Number.mult(isolinePartMultiplier, value));
			}
		}
		
		if (x == 1) {
			for (int j = mCol - 1; j >= (x == 1 ? 1 : 0); j--) {
				Number value = scheme.get(j, 0);
				if (value == AbstractScheme.getZero())
					continue;
				Vector pos = (Vector)getScheme().getGrid().getPoint(y - 1 + j, x - 1);
				Number isolinePartMultiplier = boundary.calcBoundaryValue(pos);
				result = result.minus(Number.mult(isolinePartMultiplier, value));
			}
		}
		return result;
	}
}
