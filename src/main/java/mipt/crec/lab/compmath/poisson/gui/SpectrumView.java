/*
 * Adds nothing to ParamsDataModuleView; every behaviour is inherited unchanged.
 */
package mipt.crec.lab.compmath.poisson.gui;

import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;

public class SpectrumView extends ParamsDataModuleView {
}
