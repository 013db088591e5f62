package mipt.math.sys.pde;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.MultiFunction;

/**
 * <b>Первое краевое условие</b> (условие Дирихле первого рода).
 * 
 *  DirichletCondition имеет один параметр: функцию, задающую значение РЕШЕНИЯ в точках границы.
 */

public class DirichletCondition implements BoundaryCondition {
	
	protected MultiFunction value = null;
	
	public DirichletCondition() {
		
	}
	
	/**
	 * setCondition is final, so this constructor call cannot reach a subclass override.
	 */
	public DirichletCondition(MultiFunction condition) {
		setCondition(condition);
	}
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.pde.BoundaryCondition#calcValue(mipt.math.array.Vector)
	 */
	
	public Number calcValue(Vector point) {
		// Throws IllegalStateException if no function was set.
		return getCondition().calc(point.toArray());
	}
	
	public final void setCondition(MultiFunction condition) {
		this.value = condition;
	}
	
	public MultiFunction getCondition() {
		if (value == null) {
			throw new IllegalStateException("The boundary condition wasn't set.");
		}
		return value;
	}

	public int getType() {
		return DIRICHLET;
	}
	
}
