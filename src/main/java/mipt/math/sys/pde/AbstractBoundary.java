package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.scheme.Node;

/**
 * Базовый класс, предназначенный для объединения границы области решения и соответствующих граничных условий. 
 * 
 */

public abstract class AbstractBoundary implements Boundary {
	
	/**
	 * Используемые граничные условия.
	 */
	private AbstractBoundaryConditionContainer boundaryConditions = null;
	
	/**
	 * Сравнение двух значений.
	 * 
	 * @param d1 первый аргумент
	 * @param d2 второй аргумент
	 * @return <code>true</code>, если значения равны, иначе <code>false</code>.
	 */
	
	protected boolean equal(Number d1, Number d2) {
		// Border tests rest on this exact match through equals, so overriding it changes which
		// points count as lying on a face.
		return d1.equals(d2);
	}

	/**
	 * Maps the node to coordinates through the grid, then applies the coordinate test. Both
	 * arguments must be non-null.
	 */
	public boolean borderNode(Node node, Grid<Vector, Matrix> grid) {
		if (grid == null) {
			throw new IllegalArgumentException("The grid wasn't given. Null value.");
		} else if (node == null) {
			throw new IllegalArgumentException("The node wasn't given. Null value.");
		}
		
		return borderNode(grid.getPoint(node.coordinates).toArray());
	} 

	public BoundaryConditionsContainer getBoundaryCondition() {
		if(boundaryConditions == null) {
			throw new IllegalStateException("The boundary condition wasn't set.");
		}
		return boundaryConditions;
	}
	
	/**
	 * Задание граничных условий.
	 * @param boundaryConditions контейнер для граничных условий
	 */
	
	public void setBoundaryCondition(AbstractBoundaryConditionContainer boundaryConditions) {
		// Passing null clears the conditions, and getBoundaryCondition then throws.
		this.boundaryConditions = boundaryConditions;
		if (this.boundaryConditions != null) {
			// Links the container back to this boundary so that its calcBoundaryValue can test
			// points against it.
			this.boundaryConditions.setBoundary(this);
		}
	}
	
	/**
	 * Raw compareTo call, so both values must be mutually comparable Number instances.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Number d1, Number d2) {
		return d1.compareTo(d2);
	}
	
}
