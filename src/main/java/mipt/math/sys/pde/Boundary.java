package mipt.math.sys.pde;

import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.scheme.Node;

/**
 * Граница области решения.
 *
 */

public interface Boundary {

	/**
	 * Проверка: принадлежит ли точка границе.
	 * @param p координаты
	 * @return <code>true</code>, если точка принадлежит границе, иначе <code>false</code>.
	 */
	boolean borderNode(mipt.math.Number... p);
	
	/**
	 * Node overload: the node's coordinates come from the grid's point for it.
	 */
	boolean borderNode(Node node, Grid<Vector, Matrix> grid);

	/**
	 * Получение размерности пространства, на которое задана граница.
	 * @return размерность пространства
	 */
	
	int getDimension();
	
	/**
	 * Containers returned here report a type that DefaultPDESolution compares with
	 * BoundaryCondition.DIRICHLET.
	 */
	BoundaryConditionsContainer getBoundaryCondition();
}
