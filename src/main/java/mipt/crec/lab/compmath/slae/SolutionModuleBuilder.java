/*
 * Pairs a SolutionModule with a SolutionView, so the data-module builder can create both for the
 * solution tab.
 */
package mipt.crec.lab.compmath.slae;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.slae.gui.SolutionView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SolutionModuleBuilder extends AbstractDataModuleBuilder {
    protected Module createModule() {
        return new SolutionModule();
    }
    protected ModuleView createView() {
        return new SolutionView();
    }
}
