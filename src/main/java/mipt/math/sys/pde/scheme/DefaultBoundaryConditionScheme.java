/*
 * Supplies matrix coefficients for node pairs that involve the grid border, and returns null for
 * pairs it leaves to the owning scheme. Its behaviour depends on the boundary condition type, so
 * setBoundary must be called before getNode. It works on one-dimensional coordinates, contributes
 * no interior multiplier and no right part, and always answers through a TwoPointPattern.
 */
package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.AbstractMutableMatrix;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.pde.Boundary;
import mipt.math.sys.pde.Rectangular2DBoundary;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.grid.Uniform2DGrid;

/**
 * Default scheme for boundary conditions.
 */
public class DefaultBoundaryConditionScheme
	extends AbstractScheme<Pattern>{
	
	private Boundary boundary	= null; 
	
	public DefaultBoundaryConditionScheme(){
		// The scheme is one-dimensional, so getMultiplier accepts only single-entry coordinates.
		setDimension(1);
	}
	
	public DefaultBoundaryConditionScheme(Grid grid){
		this();
		setGrid(grid);
	}
	
	public DefaultBoundaryConditionScheme(Pattern pattern){
		this();
		setPattern(pattern);
	}
	
	public DefaultBoundaryConditionScheme(Pattern pattern, Grid grid){
		this(pattern);
		setGrid(grid);
	}
	
	@Override
	protected Number getMultiplier(int... coordinates) {
		if (coordinates == null || coordinates.length != getDimension())
			throw new IllegalArgumentException("Coordinates wasn't set or given of incorrect dimension.");
		// Every multiplier is zero; boundary coefficients come from getNode instead.
		return getZero();
	}
	
	
	@Override
	protected Array initScheme() {
		Matrix cross = (Matrix)AbstractMutableMatrix.createTrivialMatrix(
				3,3,0);
		Number xSquareStepInverse = Number.mult(
				getGrid().getStepX(),getGrid().getStepX()).inverse();
		Number ySquareStepInverse = Number.mult(
				getGrid().getStepY(),getGrid().getStepY()).inverse();
		
		cross.set(0, 1, ySquareStepInverse);
		cross.set(1, 0, xSquareStepInverse);
		cross.set(1, 1, (Number.add(xSquareStepInverse, ySquareStepInverse)).mult(-2.0d));
		cross.set(1, 2, xSquareStepInverse.copy());
		cross.set(2, 1, ySquareStepInverse.copy());

		return cross;
	}
	
	@Override
	public Node getNode(int... indexes){
		if(indexes == null || indexes.length != 2)
			throw new IllegalArgumentException(
				"The node indexes are not correct. They should be set as "
				);
		int indexFrom = indexes[0];
		int indexTo = indexes[1];
		
		// For condition type 1, only pairs whose first index is a border node get an answer. When
		// both indexes match, the pattern coefficient is kept; every other such pair is zeroed.
		// Pairs whose first index is an interior node give null, even when the second is on the
		// border.
		if (getBoundary().getBoundaryCondition().getType() == 1) {
			
			Node actualTo = new Node(getGrid().getNode(indexTo));
			Node result =
				getPattern().getCoefficient(actualTo, getGrid().getNode(indexFrom));
			
			if (getBoundary().borderNode(actualTo, getGrid())) {
				if (indexFrom != indexTo)
					result.value = getZero();
				if (getBoundary().borderNode(new Node(getGrid().getNode(indexFrom)), getGrid()))
					return result;
			}
			if (getBoundary().borderNode(new Node(getGrid().getNode(indexFrom)), getGrid())) {
				result.value = getZero();
				return result;
			}
			return null;
		} else {
			// Any other type needs a Rectangular2DBoundary. Pairs whose first index is on the
			// border get a TwoPointPattern coefficient that also takes the border found at that
			// point; all other pairs give null.
			Node actualFrom = new Node(getGrid().getNode(indexFrom));
			Node actualTo = new Node(getGrid().getNode(indexTo));
			
			Rectangular2DBoundary bound = (Rectangular2DBoundary)getBoundary();
			if (getBoundary().borderNode(actualFrom, getGrid())) {
				Vector point = (Vector)getGrid().getPoint(indexFrom);
				Node result = ((TwoPointPattern)getPattern()).getCoefficient(actualTo,
					bound.border(point.get(0), point.get(1)), getGrid().getNode(indexFrom));
				return result;
			}
			return null;
		}
	}

	@Override
	public Number getRightPart(int... coordinates) {
		// No right part comes from here; FivePointCrossScheme.getRightPart itself returns boundary
		// values on border nodes.
		return null;
	}

	
	//------------------------------------------------
	//                   Seters/geters
	//------------------------------------------------
	@Override
	public void setMethod(Method method){};
	
	/**
	 * Throws until setBoundary is called, so getNode fails before then.
	 */
	public final Boundary getBoundary(){
		if(this.boundary == null)
			throw new IllegalStateException("The boundary is unknown.");
		return this.boundary;
	}
	/**
	 * The boundary that letting to get know boundary conditions.
	 * Changing the boundary condition type resets the scheme.
	 */
	public final void setBoundary(Boundary boundary){
		// Switching to a different condition type drops the cached scheme array; the first
		// setBoundary call never does.
		if (this.boundary != null
			&& this.boundary.getBoundaryCondition().getType()
				!= boundary.getBoundaryCondition().getType())
				this.scheme = null;
		this.boundary = boundary;
	}
	
	@Override
	public Uniform2DGrid getGrid(){
		return (Uniform2DGrid)super.getGrid();
	}
	
	@Override
	public Pattern getPattern(){
		// A new TwoPointPattern is returned on every call, whatever pattern was passed to the
		// constructors.
		return new TwoPointPattern();
	}

}
