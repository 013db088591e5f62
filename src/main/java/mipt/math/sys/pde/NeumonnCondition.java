package mipt.math.sys.pde;

import mipt.math.function.MultiFunction;

/**
 * <b>Второе краевое условие</b> (условие Дирихле второго рода). 
 * Задаёт значение производной решения по внешней нормали к границе.
 * Данное условие важно в тех случаях, когда помимо решения нам требуется знать численное 
 * значение поля на границе (например тепловой поток).
 */

public class NeumonnCondition extends DirichletCondition {

	public NeumonnCondition() {
		
	}
	
	public NeumonnCondition(MultiFunction derivative) {
		// Reuses the Dirichlet storage. Here the function gives the outward normal derivative, not
		// the solution value.
		super(derivative);
	}
	
	/*
	 * (non-Javadoc)
	 * @see mipt.math.sys.pde.BoundaryCondition#getType()
	 */
	
	@Override
	public int getType() {
		// A non-Dirichlet type, so DefaultPDESolution extends the solution with boundary values.
		return BoundaryCondition.NEUMANN;
	}
}
