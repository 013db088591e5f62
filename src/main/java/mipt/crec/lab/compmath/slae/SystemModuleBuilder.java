/*
 * Pairs a SystemModule with a SystemView, so the data-module builder can create both for the
 * system tab.
 */
package mipt.crec.lab.compmath.slae;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.slae.gui.SystemView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SystemModuleBuilder extends AbstractDataModuleBuilder {
    protected Module createModule() {
        return new SystemModule();
    }
    protected ModuleView createView() {
        return new SystemView();
    }
}
