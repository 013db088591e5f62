/*
 * Uses LinearCurveRenderer unchanged under this lab's own name.
 */
package mipt.crec.lab.compmath.snae.gui;

import mipt.gui.graph.function.LinearCurveRenderer;

public class SNAERenderer extends LinearCurveRenderer {
}
