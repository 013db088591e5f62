package mipt.math.sys.pde;

import mipt.math.sys.num.Solver;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.scheme.Scheme;

/**
 * Базовый интерфейс для решателей уравнений в частных производных.
 * 
 *
 */

public interface PDESolver extends Solver {
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.SolverUnit#getSolution()
	 */
	@Override
	PDESolution getSolution();
	
	/**
	 * Получение разностной схемы, которая используется для поиска решения.
	 * @return разностная схема
	 */
	Scheme getScheme();
	
	/**
	 * Получение сетки, для которой вычислено решение.
	 * @return сетка, для которой вычислено решение
	 */
	Grid getGrid();
}
