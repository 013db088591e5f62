/*
 * Builder whose factory methods yield a ProblemCalcModule and a ProblemCalcView;
 * SNAETestInitializer lists it first, where the controller expects it.
 */
package mipt.crec.lab.compmath.snae;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.snae.gui.ProblemCalcView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class ProblemCalcModuleBuilder extends AbstractDataModuleBuilder
{
	protected Module createModule() {return new ProblemCalcModule();}
	protected ModuleView createView() {return new ProblemCalcView();}
}
