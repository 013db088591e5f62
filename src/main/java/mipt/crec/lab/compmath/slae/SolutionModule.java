/*
 * Solution tab: it takes its solver from the SLAE controller container and reads the chosen method
 * from the system data.
 */
package mipt.crec.lab.compmath.slae;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.math.AbstractSolutionModule;
import mipt.crec.lab.common.modules.math.IterativeControllerContainerModule;
import mipt.crec.lab.compmath.slae.gui.SolutionView;
import mipt.data.Data;
import mipt.math.sys.num.ae.AESolver;

public class SolutionModule extends AbstractSolutionModule {
    public String getID() {
        String superID = super.getID();

        // Each ID gets an "SLAE_" prefix, so a base ID "Solution" becomes "SLAE_Solution".
        return "SLAE_" + superID;
    }

    public final Data getLinAESolverData() {
        Data main = getData().getData(getMainDataName());

        // Returns the data of the option selected in the "method" choice set of the "system" data.
        return ChoiceObjectByDataCreator.getSelectedData(main.getDataSet("method"));
    }

    public String getMainDataName() {
        return SystemModule.DATA_NAME;
    }

    protected AESolver getLinAESolver(IterativeControllerContainerModule cont) {
        return ((SLAEControllerContainerModule) cont).getSolver();
    }

    /**
     * Iteration reports go to the view's delegate, so the view must be a SolutionView.
     */
    protected void iterationCompleted(int iteration, boolean completed) {
        ((SolutionView) getView()).getDelegate().iterationOnParameterCompleted(iteration, completed);
    }
}
