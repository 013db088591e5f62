/*
 * Chooses the number-options form for a computing module from the module's short ID. The Interp,
 * SLAE, SNAE and Poisson modules get a full form with localized disturbance choices. Every other
 * module gets the default full form.
 */
package mipt.crec.lab.compmath.gui.commands;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.common.compute.AjustableComputingModule;
import mipt.crec.lab.common.dataview.FullNumberOptionsFormCreator;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.data.Data;

public class NumberOptions extends mipt.crec.lab.gui.commands.data.NumberOptions {

    protected NumberOptionsFormCreator createFormCreator(AjustableComputingModule module, Data data) {
		String moduleShortID = DefaultEnvironment.getShortModuleID(module.getID(), true);

		// Disturbance lists depend on the module. SLAE gets both target and type lists. Interp
		// gets only the type list. SNAE and Poisson pass two nulls.
		if ("Interp".equals(moduleShortID) || "SLAE".equals(moduleShortID) || "SNAE".equals(moduleShortID) || "Poisson".equals(moduleShortID)) {
			String[] disturbanceForBoundValues = null;
			String[] disturbanceTypeBoundValues = null;
			if ("SLAE".equals(moduleShortID)) {
				disturbanceForBoundValues = new String[] {"Second", "Matrix", "All"};
			}
			if (disturbanceForBoundValues != null) {
				// Each key suffix is replaced in place by its localized text, so the form shows
				// display strings rather than keys.
				for (int i = 0; i < disturbanceForBoundValues.length; i++) {
					disturbanceForBoundValues[i] = getString("DisturbanceFor" + disturbanceForBoundValues[i]);
				}
			}
			if ("SLAE".equals(moduleShortID) || "Interp".equals(moduleShortID)) {
				disturbanceTypeBoundValues = new String[] {"Random", "Worst"};
			}
			if (disturbanceTypeBoundValues != null) {
				for (int i = 0; i < disturbanceTypeBoundValues.length; i++) {
					disturbanceTypeBoundValues[i] = getString("DisturbanceType" + disturbanceTypeBoundValues[i]);
				}
			}
			return new FullNumberOptionsFormCreator(true, disturbanceTypeBoundValues, disturbanceForBoundValues);
		}

		return new FullNumberOptionsFormCreator();
	}
}
