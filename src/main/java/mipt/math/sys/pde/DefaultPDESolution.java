package mipt.math.sys.pde;

import mipt.math.array.Array;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.grid.Grid;

/**
 * <b>Класс-держатель решения краевой задачи.</b>
 * 
 * Хранит полученное решение и сетку, на которой оно получено. Если используются
 * граничные условия, отличные от условий Дирихле, решение автоматически расширяется
 * значениями в граничных точках.
 */
public class DefaultPDESolution implements PDESolution {
	
	/**
	 * Решение, полученное с помощью конечно-разностной схемы. Расширяется в случае задания
	 * граничных условий, отличных от условий Дирихле.
	 */
	protected Vector solution = null;
	
	/**
	 * Границы валидности решения.
	 */
	private Boundary boundary = null;
	
	/**
	 * Сетка, которая использовалась для вычисления решения.
	 */
	private Grid grid = null;

	/**
	 * Решение уже расширено значениями в граничных точках.
	 */
	private boolean dirichletSolutionFlag = false;

	/**
	 * {@inheritDoc}
	 */
	public Array getArray() {
		// Returns the extended vector when the conditions are not Dirichlet.
		return getSolution();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSolution(Vector points) {
		solution = points;
		// A newly set vector has not been extended yet, so the next getSolution extends it again.
		dirichletSolutionFlag = false;
	}
	
	public void setGrid(Grid grid) {
		this.grid = grid;
	}
	
	public Grid<Vector, Matrix> getGrid() {
		if (grid == null) {
			throw new IllegalStateException("The grid wasn't set.");
		}
		
		return grid;
	}
	
	public void setBoundary(Boundary boundary) {
		this.boundary = boundary;
	}
	
	public Boundary getBoundary() {
		if (boundary == null) {
			throw new IllegalStateException("The boundary properties are unknown.");
		}
		
		return boundary;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Vector getSolution() {
		// Проверка того, что решение было получено.
		if (solution == null) { return null; }
		
		// Автоматическое расширение решения в случае, если были используется граничные условия отличные от условий Дирихле.
		if (getBoundary().getBoundaryCondition().getType() != BoundaryCondition.DIRICHLET) {
			// Extension runs only once per set vector, because the flag marks that solution
			// already covers the whole grid.
			if (dirichletSolutionFlag) {
				return solution;
			}
			
			// Adds two faces of n_i - 1 nodes per dimension to the interior count. Example: a 5x4
			// grid with 3x2 = 6 interior values gives 6 + 2*4 + 2*3 = 20 = 5*4.
			int size = solution.size();
			for (int i = 0; i < getGrid().getDimension(); i ++) {
				size += 2 * (getGrid().getNodesCount(i) - 1);
			}
			 
			Vector extendedSolution = new DefaultVector(size);
			for (int i = 0; i < extendedSolution.size(); i ++) {
				Vector point = (Vector)getGrid().getPoint(getGrid().getNode(i));
				if (getBoundary().borderNode(point.toArray())) {
					extendedSolution.set(i, getBoundary().getBoundaryCondition().calcBoundaryValue(point));
				} else {
					// Takes i as row i / n0 and column i % n0 and maps it to the interior index
					// (row-1)*(n0-2) + (col-1). Example: n0 = 5, i = 7 gives 7 - 5 - 1 - 0 = 1.
					// Only the dimension-0 count is used.
					int newIndex = i - getGrid().getNodesCount(0) - 1 - (i / getGrid().getNodesCount(0) - 1) * 2;
					extendedSolution.set(i, solution.get(newIndex));
				}
			}
			
			solution = extendedSolution;
			dirichletSolutionFlag = true;
		}
		
		return solution;
	}
}
