package mipt.math.sys.pde;

import mipt.math.array.Vector;
import mipt.math.sys.num.Solution;

/**
 * Удобный интерфейс для описания решения дифференциального уравнения в частных производных: 
 * обеспечение интерфейса для расширения решений. Требует указания сетки, на которой получены
 * рассчитанные значения, методов работы с граничными условиями.
 *
 */

public interface PDESolution extends Solution {
	
	/**
	 * Replaces the stored values and drops any earlier extension.
	 */
	void setSolution(Vector array);
	
	/**
	 * {@inheritDoc}
	 */
	
	Vector getSolution();
}
