package mipt.crec.lab.compmath.gui;

import mipt.crec.lab.compmath.CompMathNames;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;

/**
 * Graphs view of a module whose results come as changes of the "result" data (iterative solvers):
 * each result (incomplete or final) goes to the graphs and the label, any other change of the data to the graphs.
 */
public abstract class CompGraphsDataModuleView extends GraphsDataModuleView {
  
  /** A "result" data goes to the graphs and the label (final if the event's type is 1), other data to the graphs. */
  public void dataChanged(DataModelEvent e) {
    Data data = e.getData();
    if (data != null && CompMathNames.RESULT.equals(data.getType())) setResult(data, e.getEventType() == 1);
    else setDataToGraphs(getData());
  }
  
  public void updateResults() {
    setResult(getData().getData(CompMathNames.RESULT), true);
  }
  
  public void updateIncompleteResults() {
    setResult(getData().getData(CompMathNames.RESULT), false);
  }
  
  protected void setResult(Data result, boolean isFinal) {
    if (result == null) return;
    setResultToGraphs(result);
    setResultToLabel(result, isFinal);
    if (isFinal) updateGraphSettings(null);
  }
  
  /**
   * Shows the (changed) data in the graphs.
   * @return whether the graphs were changed
   */
  protected abstract boolean setDataToGraphs(Data data);
  
  /**
   * Adds the result (of an iteration or the final one) to the graphs.
   * @return whether the graphs were changed
   */
  protected abstract boolean setResultToGraphs(Data result);
  
  /** Writes the result to the label (isFinal: the computation has ended). */
  protected abstract void setResultToLabel(Data result, boolean isFinal);
}
