/*
 * Builds the five-point difference operator of a 2D Poisson problem on a uniform grid, and answers
 * for a pair of flat node indexes with the coefficient that links them. Each getNode call first
 * asks the boundary scheme, which by default is a DefaultBoundaryConditionScheme. Only when that
 * returns null does the interior stencil apply, scaling the pattern's 0/1 flag by the weight from
 * initScheme. getRightPart gives boundary values on border nodes and the problem's source term
 * elsewhere. The problem must be set before getRightPart is called, and before getNode when no
 * boundary scheme was set, because the default one is built from it.
 */
package mipt.math.sys.pde.poisson.scheme;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.grid.Uniform2DGrid;
import mipt.math.sys.pde.poisson.PoissonProblem;
import mipt.math.sys.pde.scheme.AbstractBoundaryScheme;
import mipt.math.sys.pde.scheme.FivePointCrossPattern;
import mipt.math.sys.pde.scheme.Node;

/**
 * Approximating differential c2jmd of 2nd order diffuence
 * for 2D problem on uniform orthogonal grid with cross patter called "cross".
 * Patter calls  that scheme "Five-point pattern" because of 
 * the form of difference scheme.
 */
public class FivePointCrossScheme
	extends AbstractBoundaryScheme<FivePointCrossPattern>{
	
	//-----------------------------------------
	//       Constructors
	//-----------------------------------------
	public FivePointCrossScheme(){
	}
	public FivePointCrossScheme(FivePointCrossPattern pattern, Grid grid){
		super(pattern,grid);
	}
	public FivePointCrossScheme(FivePointCrossPattern pattern, int gridDimension){
		super(pattern,gridDimension);	
	}	
	public FivePointCrossScheme(FivePointCrossPattern pattern){
		super(pattern);	
	}
	public FivePointCrossScheme(Grid grid){
		super(grid);
	}
	public FivePointCrossScheme(int gridDimension){
		super(gridDimension);
	}

	//-----------------------------------------
	//       Geters/seters
	//-----------------------------------------
	
	@Override
	public Uniform2DGrid getGrid(){
		return (Uniform2DGrid)super.getGrid();
	}
	
	/**
	 * A pattern becomes the stencil pattern here, but the superclass still receives every method,
	 * so a Scheme passed in is taken there as the boundary scheme.
	 */
	@Override
	public void setMethod(Method method){
		if(method instanceof FivePointCrossPattern)
			setPattern((FivePointCrossPattern)method);
		super.setMethod(method);
	}
	
	@Override
	public PoissonProblem getProblem(){
		return (PoissonProblem)super.getProblem();
	}
	
	/**
	 * Boundary nodes get the boundary value, the rest get the right part
	 * of the problem.
	 */
	@Override
	public Number getRightPart(int... position) {
		// position[0] is a flat node index; the grid turns it into integer coordinates so the
		// boundary can test whether the node lies on the border.
		Node actualPoint = new Node(getGrid().getNode(position[0]));
		
		if (getProblem().getBoundary().borderNode(actualPoint, getGrid()))
			return getProblem().getBoundary().getBoundaryCondition().
			calcBoundaryValue(getGrid().getPoint(actualPoint.coordinates));
		
		Vector point = getGrid().getPoint(position);
		return getProblem().calcRightPart(point.get(0), point.get(1));
	}
	
	
	//-----------------------------------------
	//       Inner logic
	//-----------------------------------------
	@Override
	protected Array initScheme(){
		// Stencil weights are 1/hx² on both sides of the middle row, 1/hy² above and below in the
		// middle column, and -2(1/hx² + 1/hy²) in the centre. With hx = hy = 0.5 that gives 4 on
		// each arm and -16 in the centre, and the corners stay 0.
		Matrix cross = (Matrix)AbstractMutableMatrix.createTrivialMatrix(
				3,3,0);
		Number xSquareStepInverse = Number.mult(
				getGrid().getStepX(),getGrid().getStepX()).inverse();
		Number ySquareStepInverse = Number.mult(
				getGrid().getStepY(),getGrid().getStepY()).inverse();
		
		cross.set(0, 1, ySquareStepInverse);
		cross.set(1, 0, xSquareStepInverse);
		cross.set(1, 1, (Number.add(xSquareStepInverse, ySquareStepInverse)).mult(-2.0d));
		// Copies give each arm cell its own Number object rather than sharing the one stored on
		// the opposite arm.
		cross.set(1, 2, xSquareStepInverse.copy());
		cross.set(2, 1, ySquareStepInverse.copy());

		return cross;
	}
	
	@Override
	protected Number getMultiplier(int... coordinates) {
		if (coordinates == null || coordinates.length != getDimension())
			throw new IllegalArgumentException("Coordinates wasn't set or given of incorrect dimension.");
		
		// Coordinates are an offset from the stencil centre, and adding half the size moves offset
		// (0,0) to cell (1,1). Offset (1,0) gives x = 2, y = 1, so the weight returned is get(1,2)
		// = 1/hx². Offsets outside the 3x3 window get zero.
		Matrix pattern = (Matrix)getScheme();
		int x = coordinates[0] + pattern.getColumnCount()/2;
		int y = coordinates[1] + pattern.getRowCount()/2;
		if (x < pattern.getRowCount() && y < pattern.getColumnCount()
				&& x >= 0 && y >= 0)
			
			return pattern.get(y, x);
		else
			return getZero();
	}
	
	@Override
	public Node getNode(int... indexes){
		if(indexes == null || indexes.length != 2)
			throw new IllegalArgumentException(
				"The node indexes are not correct. They should be set " +
				"as an array of dimesion 2.");
		// Any non-null answer from the boundary scheme is final; null leaves the pair to the
		// interior stencil.
		Node result = getBoundaryScheme().getNode(indexes);
		if(result != null)
			return result;
		int indexFrom = indexes[0];
		int indexTo = indexes[1];
		// The pattern subtracts the second node's coordinates from those built here, returning a
		// node that holds the offset and a 1 inside the cross or 0 outside it.
		Node actualFrom = new Node(getGrid().getNode(indexTo));
		result = getPattern().getCoefficient(actualFrom , getGrid().getNode(indexFrom));
		if(result.value == getZero())
			return result;
		// Scales the pattern flag by the stencil weight at the same offset, so flag 1 at offset
		// (0,0) becomes -2(1/hx² + 1/hy²).
		result.value = result.value.mult(getMultiplier(result.coordinates));
		return result;
	}
	@Override
	public FivePointCrossPattern getPattern() {
		// Falls back to a fresh FivePointCrossPattern when none was given, so a stencil pattern is
		// always available.
		if(pattern == null)
			pattern = new FivePointCrossPattern();
		return super.getPattern();
	}
}
