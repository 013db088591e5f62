/*
 * Checks InexactitudePlots with minimal stubs. View is a GraphsModuleView with an empty panel and
 * no graphs. Module is an AbstractSolutionModule whose only working method fills a curve with
 * points on a straight line. One test feeds iteration errors to the error plot. The other enters a
 * range bound, follows the iteration curve that results, and tracks the field's enabled state
 * until completion is reported.
 */
package mipt.crec.lab.common.modules.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.JPanel;

import org.junit.Test;

import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.data.Data;
import mipt.gui.DoubleTextField;
import mipt.gui.graph.Graph;
import mipt.gui.graph.plot.CurveRenderer;
import mipt.gui.graph.plot.Plot;
import mipt.math.sys.num.ae.AESolver;

public class InexactitudePlotsRulesTest {
  
  /**
   * Only serves as the plots' view and holder of the module; its updates do nothing.
   */
  static class View extends GraphsModuleView {
    public void updateResults() {}
    public void updateIncompleteResults() {}
    protected Component initComponent() {
      return new JPanel();
    }
    public Graph[] getGraphs() {
      return new Graph[0];
    }
  }
  
  /** Computes the iteration count as 10 * parameter at each of the paramCount + 1 parameters. */
  static class Module extends AbstractSolutionModule {
    /**
     * The bounds and the interval count of the last call, kept so the test can check what the
     * range field passed on.
     */
    double[] range;
    int count;
    public String getMainDataName() {
      return null;
    }
    public Data getLinAESolverData() {
      return null;
    }
    protected AESolver getLinAESolver(IterativeControllerContainerModule parent) {
      return null;
    }
    protected void iterationCompleted(int count, boolean isFinal) {}
    public void calcIterationsOnParameter(CurveRenderer curve, double param1, double param2, int paramCount) {
      range = new double[] {param1, param2};
      count = paramCount;
      // i runs from 0 to paramCount, so paramCount intervals give paramCount + 1 points; 4
      // intervals give 5.
      for (int i = 0; i <= paramCount; i++) {
        double p = param1 + (param2 - param1) * i / paramCount;
        curve.addPoint(new double[] {p, 10 * p});
      }
    }
  }
  
  /** The error curve restarts (true) when an iteration doesn't follow the last; the second curve is error/|1-q|. */
  @Test
  public void errorCurvesOfIterations() {
    InexactitudePlots plots = new InexactitudePlots(new View());
    Plot plot = plots.getErrorPlot();
    // Iteration 0 starts a curve (true) and iteration 1 follows it (false), so the first curve has
    // two points. The second curve's point is 0.25 / |1 - 0.5| = 0.5.
    assertTrue(plots.addPointToError(0, 0.5, 0.5));
    assertFalse(plots.addPointToError(1, 0.25, 0.5));
    assertEquals(2, plot.getCurve(0).getRenderer().getPointCount());
    assertEquals(0.5, plot.getCurve(1).getRenderer().getPoints()[1][1], 1e-12);
    // Going back to iteration 0 restarts both curves: the error curve is left with this point
    // alone, and the second curve is empty.
    assertTrue(plots.addPointToError(0, 0.5, -1.)); // a new run; q unknown (1-q > 1): no second curve
    assertEquals(1, plot.getCurve(0).getRenderer().getPointCount());
    assertEquals(0, plot.getCurve(1).getRenderer().getPointCount());
  }
  
  /** Enter in a range field computes a new curve over the range, with getParameterCount() intervals. */
  @Test
  public void enterComputesCurveOnParameter() throws Exception {
    View view = new View();
    Module module = new Module();
    view.setModule(module);
    InexactitudePlots plots = new InexactitudePlots(view);
    // Four intervals, so the module is asked for 5 points.
    plots.setParameterCount(4);
    Container panel = (Container)plots.initIterationPanel();
    // The range field is the second component of the iteration panel's first row.
    DoubleTextField min = (DoubleTextField)((Container)panel.getComponent(0)).getComponent(1);
    min.setDoubleValue(0.5);
    // The assertions right after expect the module to have been called by the time postActionEvent
    // returns.
    min.postActionEvent();
    assertEquals(0.5, module.range[0], 0.);
    assertEquals(4, module.count);
    Plot plot = plots.getIterationPlot();
    assertEquals(1, plot.getCurvesCount());
    assertEquals(5, plot.getCurve(0).getRenderer().getPointCount());
    // The field stays disabled while the computation runs.
    assertFalse(min.isEnabled());
    // The field is re-enabled on the event thread, so an empty task is queued and waited for
    // before the field is checked.
    plots.iterationOnParameterCompleted(-1, true);
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {}
    });
    assertTrue(min.isEnabled());
    // getGraphs then returns two graphs.
    assertEquals(2, plots.getGraphs().length);
  }
}
