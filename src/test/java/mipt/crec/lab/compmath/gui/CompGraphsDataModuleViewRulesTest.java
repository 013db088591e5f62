/*
 * Checks how the view routes changed data: an anonymous subclass replaces its graph, label and
 * component hooks with recorders that append to one string, so the order and kind of calls can be
 * compared after two events that carry the same "result" element.
 */
package mipt.crec.lab.compmath.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JPanel;

import org.jdom.Element;
import org.junit.Test;

import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.xml.DOMData;
import mipt.gui.graph.Graph;

public class CompGraphsDataModuleViewRulesTest {
  
  /** A "result" goes to the graphs and the label, final only for an event of type 1 (the computation's end). */
  @Test
  public void resultGoesToGraphsAndLabel() {
    final StringBuilder calls = new StringBuilder();
    CompGraphsDataModuleView view = new CompGraphsDataModuleView() {
      // Recorded as "data " so that any call here would show up in the compared string.
      protected boolean setDataToGraphs(Data data) {
        calls.append("data ");
        return true;
      }
      protected boolean setResultToGraphs(Data result) {
        calls.append("graphs ");
        return true;
      }
      protected void setResultToLabel(Data result, boolean isFinal) {
        calls.append("label:").append(isFinal).append(' ');
      }
      protected Component initComponent() {
        return new JPanel();
      }
      public Graph[] getGraphs() {
        return new Graph[0];
      }
    };
    Data result = new DOMData(new Element("result"), null);
    view.dataChanged(new DataModelEvent(this, result));
    // The second event differs from the first only in its type 1 and its second data argument.
    view.dataChanged(new DataModelEvent(this, 1, result, result));
    // The expected string has no "data " entry, so neither event reaches setDataToGraphs.
    assertEquals("graphs label:false graphs label:true ", calls.toString());
  }
}
