/*
 * Pairs a SpectrumModule with a SpectrumView, so the data-module builder can create both for the
 * spectrum tab.
 */
package mipt.crec.lab.compmath.slae;

import mipt.crec.lab.Module;
import mipt.crec.lab.compmath.slae.gui.SpectrumView;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.gui.ModuleView;

public class SpectrumModuleBuilder extends AbstractDataModuleBuilder {
    protected Module createModule() {
        return new SpectrumModule();
    }
    protected ModuleView createView() {
        return new SpectrumView();
    }
}
