/*
 * Sets up the SLAE application from three child module builders (system, solution, spectrum),
 * which a ModulesDefinition exposes by index. A container builder shows those children as tabs and
 * uses an SLAEControllerContainerModule as the top module. initTopModule then gives the top module
 * the "SLAE" environment and loads its initial variant into it.
 */
package mipt.crec.lab.compmath.slae;

import java.io.IOException;

import mipt.aaf.swing.SwingApplicationBuilder;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.ModulesDefinition;
import mipt.crec.lab.common.containers.ContainerModuleBuilder;
import mipt.crec.lab.common.containers.gui.TabModuleView;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.ModuleView;
import mipt.crec.lab.gui.startup.ApplicationInitializer;
import mipt.crec.lab.gui.startup.FrameStartupUI;

public class SLAEInitializer extends ApplicationInitializer {
    protected ModulesDefinition initModulesDefinition(String filename) {
        // The array order fixes each builder's index in the definition: 0 is system, 1 is solution
        // and 2 is spectrum.
        final ModuleBuilder[] stubs = new ModuleBuilder[3];

        stubs[0] = new SystemModuleBuilder();
        stubs[1] = new SolutionModuleBuilder();
        stubs[2] = new SpectrumModuleBuilder();

        return new ModulesDefinition() {
            public int getModulesCount() {
                return stubs.length;
            }

            // There is no bounds check, so an index outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            public ModuleBuilder getModuleBuilder(int index) {
                return stubs[index];
            }
        };
    }

    protected ModuleBuilder createTopBuilder() {
        return (new ContainerModuleBuilder(this.getModulesDefinition()) {
            public ModuleView createView() {
                return new TabModuleView();
            }

            protected Module createModule() {
                return new mipt.crec.lab.compmath.slae.SLAEControllerContainerModule();
            }
        });
    }

    protected SwingApplicationBuilder initApplicationBuilder(Module topModule, FrameStartupUI ui) {
        return null;
    }

    protected void initTopModule(Module module) {
        // The environment is the "SLAE" child of the top environment, and it is set on the module
        // before loading because loadVariant also receives it.
        DefaultEnvironment env = DefaultEnvironment.getTop().getChild("SLAE");

        module.setEnvironment(env);

        try {
            // The module is cast to DataModule, so a top module of any other type throws
            // ClassCastException; the second argument is passed as null.
            AbstractDataModule.loadVariant((DataModule) module, null, env);
        } catch (IOException e) {
            // A failed load is only printed to standard error, and the method returns normally.
            e.printStackTrace(System.err);
        }
    }
}
