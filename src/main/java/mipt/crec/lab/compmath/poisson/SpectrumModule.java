package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.common.modules.ParamsDataModule;

/**
 * Module that constructs spectrum plot on its view.
 *  
 */
public class SpectrumModule extends ParamsDataModule
{
	public String getID()
	{
		// Uses the same Poisson_ prefix as the problem and solution module IDs.
		return "Poisson_"+super.getID();
	}
}
