package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Контейнер для набора граничных условий. Позволяет в рамках конечно-разностной схемы обрабатывать граничные условия.
 *
 */

@SuppressWarnings("unchecked")
public abstract class AbstractBoundaryConditionContainer<B extends Boundary> implements BoundaryConditionsContainer {
	
	protected B boundary = null;
	
	public AbstractBoundaryConditionContainer() {
		
	}
	
	public B getBoundary() {
		if(boundary == null) {
			throw new IllegalStateException("The boundary of the solution domain wasn't set.");
		}
		
		return boundary;
	}
	
	public void setBoundary(B boundary) {
		this.boundary = boundary;
	}
	
	/**
	 * Returns null for null coordinates and for points off the boundary. It throws if no boundary
	 * was set.
	 */
	public Number calcBoundaryValue(Vector coordinates) {
		if (coordinates == null) { return null; }
		
		if (getBoundary().borderNode(coordinates.toArray())) {
			return getBoundaryCondition(coordinates).calcValue(coordinates);
		} else {
			return null;
		}
	}

	/**
	 * Метод автоматического выбора граничных условий.
	 * Метод зависи от размерности пространства и от местоположения точки.
	 * 
	 * @param point точка границы
	 * @return граничное условие в заданной точке
	 */
	public abstract BoundaryCondition getBoundaryCondition(Vector point);
}
