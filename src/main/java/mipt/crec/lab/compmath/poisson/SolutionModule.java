/*
 * Solution module with an ID prefixed "Poisson_". It reads the selected linear-solver choice from
 * the "problem" node's method data, takes the linear solver from the parent's PoissonSolver, and
 * forwards completed iterations to its SolutionView's delegate.
 */
package mipt.crec.lab.compmath.poisson;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.math.AbstractSolutionModule;
import mipt.crec.lab.common.modules.math.IterativeControllerContainerModule;
import mipt.crec.lab.compmath.poisson.gui.SolutionView;
import mipt.data.Data;
import mipt.math.sys.num.ae.AESolver;

/**
 * Module that corresponds to graphical view of solution.
 *  
 */
public class SolutionModule extends AbstractSolutionModule
{ 
    public String getID()
    {
        return "Poisson_" + super.getID();
    }
    
    public final Data getLinAESolverData()
    {
        // Relies on the parent passing down the whole data tree (see
        // PoissonControllerContainerModule.getDataField), so "problem" is a direct child here.
        return ChoiceObjectByDataCreator.getSelectedData(getData().getData(getMainDataName()).getData("method").getDataSet("linAESolver"));
    }

    public String getMainDataName()
    {
        return ProblemModule.DATA_NAME;
    }

    public String getLinAESolverFieldName()
    {
        return "method.linAESolver";
    }

    protected AESolver getLinAESolver(IterativeControllerContainerModule parent)
    {
        // The parent must be a PoissonControllerContainerModule, or the cast fails.
        return ((PoissonControllerContainerModule)parent).getSolver().getLinAESolver();
    }
    
    protected void iterationCompleted(int iteration, boolean succeeded)
    {
        ((SolutionView)getView()).getDelegate().iterationOnParameterCompleted(iteration, succeeded);
    }
}
