/*
 * Defines a boundary condition as an integer type code, one of the four constants, plus a value
 * computed at a point.
 */
package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Граничное условие для конкретного вида краевых задач. 
 *
 */

public interface BoundaryCondition {

	public static final int DIRICHLET = 1;
	public static final int NEUMANN = 2;
	public static final int THIRD = 3;
	public static final int MIXED = 4;
	
	int getType();
	
	Number calcValue(Vector point);
	
}
