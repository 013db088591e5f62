/*
 * Supplies the Fit lab's module builders, the parameters builder and then the solution builder,
 * and reports "Fit" as the lab's ID.
 */
package mipt.crec.lab.compmath.fit;

import java.util.ArrayList;
import java.util.List;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.gui.startup.data.TestApplicationInitializer;

public class FitTestInitializer extends TestApplicationInitializer
{
    @Override
    protected ModuleBuilder[] initModuleBuilders()
    {
        List builders = new ArrayList();
        builders.add(new ParamsModuleBuilder());
        builders.add(new SolutionModuleBuilder());
        // The raw list is copied into a typed array sized to its two entries, keeping insertion
        // order.
        return (ModuleBuilder[]) builders.toArray(new ModuleBuilder[builders.size()]);
    }

    protected String getID(Module topModule)
    {
        // The same ID is returned for any topModule, including null.
        return "Fit";
    }
}
