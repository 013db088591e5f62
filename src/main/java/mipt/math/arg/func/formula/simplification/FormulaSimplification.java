/*
 * Contract for turning a DefaultDependence into a simplified one.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.arg.func.DefaultDependence;

public interface FormulaSimplification
{
	public DefaultDependence simplify(DefaultDependence dependence);
	
}
