/*
 * Gives views a way to list their graphs for bulk updates.
 */
package mipt.crec.lab.common.modules.gui;

import mipt.gui.graph.Graph;

public interface GraphsOwner {
    Graph[] getGraphs();
}
