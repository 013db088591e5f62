/*
 * Data module for the "problem" node, with an ID prefixed "Poisson_"; it calculates automatically
 * only when its "autocalc" flag is set.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.crec.lab.common.modules.math.ControllerDataModule;

/**
 * DataModule corresponds to Poisson problem.
 *  
 */
public class ProblemModule extends ControllerDataModule
{
	public static final String DATA_NAME="problem";
	public String getID()
	{
		return "Poisson_"+super.getID();
	}
	
	protected boolean isCalculate()
	{
		return getData().getBoolean("autocalc");
	}
}
