/*
 * Builds the spectrum child: a SpectrumModule paired with a SpectrumView, and the third builder in
 * PoissonInitializer's list.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.poisson.gui.SpectrumView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

/**
 * Builder for SpectrumModule.
 *  
 */
public class SpectrumModuleBuilder extends AbstractDataModuleBuilder
{
	protected Module createModule()
	{
		return new SpectrumModule();
	}
	
	protected ModuleView createView()
	{
		return new SpectrumView();
	}
}
