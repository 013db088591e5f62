/*
 * A computing module whose number handling can be switched through a math factory.
 */
package mipt.crec.lab.common.compute;

import mipt.math.function.set.MathFactory;

public interface AjustableComputingModule extends ComputingModule
{
	void setMathFactory(MathFactory mathFactory, boolean identity);

	Object getNumberOptions();
}
