package mipt.math.arg.func.formula;

import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.DependenceBuilder;

public interface FormulaDependenceBuilder
		extends Formula,DependenceBuilder
{
	/**
	 * Makes possible to get internal Dependence.
	 */
	public Dependence getDependence();
}
