/*
 * Combines a formula-driven dependence builder with the dependence it evaluates.
 */
package mipt.math.arg.func.formula;

import mipt.math.arg.func.Dependence;

public interface FormulaDependence
		extends FormulaDependenceBuilder, Dependence
{}
