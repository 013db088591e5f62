/*
 * Controller data module with an SNAE_-prefixed ID that calculates only when the autocalc flag in
 * its data is true.
 */
package mipt.crec.lab.compmath.snae;

import mipt.crec.lab.common.modules.math.ControllerDataModule;

public class ProblemCalcModule extends ControllerDataModule
{
	static public final String DATA_NAME = "problemcalc";
	
	public String getID() {return "SNAE_" + super.getID();}
	
	protected boolean isCalculate()
	{
		return getData().getBoolean("autocalc");
	}
}
