/*
 * Module behind the system tab, whose data is stored under the name that SolutionModule reads.
 * Matrix events of type 1 or 2 fire a representation change and skip the normal controller
 * handling.
 */
package mipt.crec.lab.compmath.slae;

import mipt.aaf.edit.form.Field;
import mipt.crec.lab.common.modules.gui.matrix.MatrixEvent;
import mipt.crec.lab.common.modules.math.ControllerDataModule;

public class SystemModule extends ControllerDataModule {
    /**
     * Name of the system data entry; SolutionModule uses it as its main data name.
     */
    public static final String DATA_NAME = "system";

    public String getID() {
        String superID = super.getID();

        return "SLAE_" + superID;
    }

    protected Object extractValue(Object event) {
        if (event instanceof MatrixEvent) {
            // A matrix event carries the edited value, which is returned here instead of going
            // through the base extraction.
            return ((MatrixEvent) event).getValue();
        }
        return super.extractValue(event);
    }

    protected Object controllerAction(Field field, Object newValue, Object oldValue) {
        if (newValue instanceof MatrixEvent) {
            int type = ((MatrixEvent) newValue).getType();

            // event types 1 and 2 change the matrix representation
            if ((type == 1) || (type == 2)) {
                fireMatrixRepresentationChange(type);

                // Returns early with the unwrapped value, so the base controllerAction is skipped
                // for these two types.
                return extractValue(newValue);
            }
        }

        return super.controllerAction(field, newValue, oldValue);
    }

    protected boolean isCalculate() {
        // Calculation runs only when the "autocalc" flag in this module's data is true.
        return getData().getBoolean("autocalc");
    }
}
