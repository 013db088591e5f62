/*
 * Starts the Integr applet in AppletHost inside a real frame, then checks what its lab computed
 * and how its lower plots are swapped. Both tests take module 1 of the top module as the computing
 * graph module and poll its main result until "error" is set, because the computation runs on
 * another thread. Each frame is disposed in a finally block, so a failing assertion still closes
 * the window.
 */
package mipt.crec.lab.compmath.integr;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.gui.startup.AppletHost;
import mipt.data.Data;
import mipt.gui.graph.Graph;

import org.junit.Test;

/** The Integr applet in the example host (needs a display): its lab is built, its default variant loaded and computed. */
public class IntegrAppletHostTest {
  /** Gives the test the applet's top module. */
  static class Probe extends IntegrApplet {
    DataContainerModule top() {
      return (DataContainerModule) getModule();
    }
  }
  
  @Test
  public void appletComputesTheTrapeziumSumOfItsDefaultVariant() throws InterruptedException {
    Probe applet = new Probe();
    JFrame frame = new AppletHost(applet, "-locale en").start();
    try {
      DataContainerModule top = applet.top();
      assertEquals("Integr", top.getID());
      assertEquals("exp(x)", top.getDataModel().getData().getData("problem").getString("function"));
      ComputingGraphDataModule solution = (ComputingGraphDataModule) top.getModule(1);
      Data result = solution.getMainResult();
      // Polls every 100 ms for at most 600 rounds, about 60 s; if "error" never appears the loop
      // just ends and the assertion below fails.
      for (int i = 0; i < 600 && result.get("error") == null; i++) Thread.sleep(100);
      // The expected value is the trapezium sum of exp over [0, 1] with step h, a geometric
      // series: h/2 * (1 + e^h) * (e - 1) / (e^h - 1) = (e - 1) * h/2 / tanh(h/2), about 1.71971
      // for h = 0.1.
      double h = 0.1, trapezia = (Math.E - 1) * h / 2 / Math.tanh(h / 2); // as QuadratureLabTest
      assertEquals(trapezia, ((mipt.math.Number) solution.getDelegate().getMainSolution()).doubleValue(), 1e-13);
    } finally {
      frame.dispose();
    }
  }
  
  /**
   * Depth-first search that returns the first JComboBox in the tree, or null when there is none.
   */
  private static JComboBox findBox(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JComboBox) return (JComboBox) child;
      if (child instanceof Container && findBox((Container) child) != null) return findBox((Container) child);
    }
    return null;
  }
  
  /** Switching the error plot type swaps the lower plots; Swing's components are changed on the event thread only. */
  @Test(timeout = 60000)
  public void errorPlotTypeSwapsThePlotsOnTheEventThread() throws Exception {
    Probe applet = new Probe();
    JFrame frame = new AppletHost(applet, "-locale en").start();
    try {
      ComputingGraphDataModule solution = (ComputingGraphDataModule) applet.top().getModule(1);
      Data result = solution.getMainResult();
      for (int i = 0; i < 600 && result.get("error") == null; i++) Thread.sleep(100);
      Graph[] graphs = ((mipt.crec.lab.compmath.integr.gui.SolutionModuleView) solution.getView()).getGraphs();
      final Container panel = ((Component) graphs[1]).getParent();
      final List<String> changes = new ArrayList<String>();
      panel.addContainerListener(new ContainerAdapter() {
        public void componentAdded(ContainerEvent e) { record(e); }
        public void componentRemoved(ContainerEvent e) { record(e); }
        // A change seen off the event dispatch thread carries that thread's name, so the equality
        // below fails on it; the list is locked because the listener and the test thread both
        // touch it.
        private void record(ContainerEvent e) {
          String change = e.getID() == ContainerEvent.COMPONENT_ADDED ? "added" : "removed";
          synchronized (changes) { changes.add(EventQueue.isDispatchThread() ? change : change + " in " + Thread.currentThread().getName()); }
        }
      });
      final JComboBox box = findBox(panel);
      // Selects type 1 and then 0, and after each waits until graphs[1 + type] (graphs[2], then
      // graphs[1]) is in the panel; the test's 60 s timeout ends a wait that never finishes.
      for (int type = 1; type >= 0; type--) {
        final int t = type;
        EventQueue.invokeAndWait(new Runnable() { public void run() { box.setSelectedIndex(t); } });
        while (((Component) graphs[1 + type]).getParent() != panel) Thread.sleep(50);
      }
      // An empty task runs on the event thread only after the events queued before it, so listener
      // calls already posted are recorded before the list is read.
      EventQueue.invokeAndWait(new Runnable() { public void run() {} });
      synchronized (changes) {
        assertEquals(Arrays.asList("removed", "added", "removed", "added"), changes);
      }
    } finally {
      frame.dispose();
    }
  }
}
