package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Контейнер для хранения и вызова заданных граничных условий.
 *
 */

public interface BoundaryConditionsContainer {

	Boundary getBoundary();
	
	Number calcBoundaryValue(Vector point);
	
	/**
	 * One of the BoundaryCondition type codes.
	 */
	int getType();
}
