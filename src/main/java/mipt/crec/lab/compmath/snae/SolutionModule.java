/*
 * Data module that differs from its base only by an SNAE_ ID prefix.
 */
package mipt.crec.lab.compmath.snae;

import mipt.crec.lab.data.AbstractDataModule;

public class SolutionModule extends AbstractDataModule
{
	public String getID() {return "SNAE_" + super.getID();}
}
