package mipt.math.sys.pde;

/**
 * Абстрактная реализация решателя дифференциальных уравнений в частных производных.
 *
 */

public abstract class AbstractPDESolver implements PDESolver {

	private PDESolution solution = null;
	
	public AbstractPDESolver() {
		
	}
	
	public AbstractPDESolver(PDESolution solution) {
		setSolution(solution);
	}
	
	public void setSolution(PDESolution solution) {
		this.solution = solution;
	}
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.pde.PDESolver#getSolution()
	 */
	
	public final PDESolution getSolution() {
		// Built lazily once and cached. After setSolution(null), the next call builds a new
		// solution.
		if (solution == null) {
			solution = initSolution();
		}
		
		return solution;
	}

	/**
	 * Конструктор источника для текущего решателя.
	 * @return решение, увязанное с текущим решателем
	 */
	
	protected abstract PDESolution initSolution();
}
