/*
 * Builds the SNAE lab with SNAETestInitializer before each test and solves its default system with
 * Newton's method. solve() starts the computing, waits for every thread the start created and
 * checks the root; it returns the iteration count. The tests compare runs after changing the
 * method data (turning off iteration info, or the Jacobi matrix policy). One test also checks
 * which thread writes the results text.
 */
package mipt.crec.lab.compmath.snae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.common.modules.gui.LabFormView;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.compmath.ComputingThreads;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableData;

import org.junit.Before;
import org.junit.Test;

/** The SNAE lab on its default variant: y1^2 + y2^2 = 4, y1 = y2 from (1, 2), root (sqrt 2, sqrt 2), by Newton's method. */
public class SNAEComputationTest {
  /**
   * Rebuilt before each test, so changes to the method data stay within one test.
   */
  private SNAEControllerContainerModule lab;

  @Before
  public void buildLab() {
    CompMathInit.resources();
    SNAETestInitializer init = new SNAETestInitializer();
    ModuleBuilder builder = init.createTopBuilder();
    lab = (SNAEControllerContainerModule) builder.buildModule();
    init.initTopModule(lab);
    builder.completeModule(lab);
  }

  private Data method() {
    // The method's options sit under the data named ProblemCalcModule.DATA_NAME.
    return lab.getData().getData(ProblemCalcModule.DATA_NAME).getData("method");
  }

  /** Starts the computing, waits for its whole end and checks the root; returns the iteration count. */
  private int solve() throws InterruptedException {
    Set<Thread> before = ComputingThreads.alive();
    lab.start(true);
    ComputingThreads.waitForTheEnd(before);
    Data result = lab.getData().getData("result");
    assertTrue(result.getDouble("calculationTime") >= 0);
    String[] x = (String[]) result.get("solution");
    assertEquals(Math.sqrt(2), Double.parseDouble(x[0]), 1e-6); // the tolerance
    assertEquals(Math.sqrt(2), Double.parseDouble(x[1]), 1e-6);
    // -1 means no iteration info was produced.
    return result.getData("inexactitude").getInt("iterationCount");
  }

  @Test
  public void newtonFindsTheRootInFewIterations() throws Exception {
    int n = solve();
    // From (1, 2), Newton reaches the tolerance within 3 to 6 iterations.
    assertTrue("iterations: " + n, n >= 3 && n <= 6);
  }

  @Test
  public void withoutIterationsInfoTheRootIsFoundAtOnce() throws Exception {
    ((MutableData) method()).set(Boolean.FALSE, "createInexactSolution");
    assertEquals(-1, solve());
  }

  @Test
  public void jacobiMatrixComputedOnceNeedsMoreIterations() throws Exception {
    // The baseline run uses the variant's default policy for the Jacobi matrix.
    int always = solve();
    // The selected algorithm is Newton's, the default variant's method.
    Data newton = ChoiceObjectByDataCreator.getSelectedData(method().getDataSet("algorithm"));
    for (DataSet.Iterator it = newton.getDataSet("policyMethod").dataIterator(); it.hasNext();) {
      Data policy = it.next();
      ((MutableData) policy).set(Boolean.valueOf(policy.getString("title").equals("beginning")), ChoiceObjectByDataCreator.SELECTED);
    }
    int once = solve();
    assertTrue(always + " < " + once, once > always);
  }

  /** A change of the form starts the computing in the event thread; its thread shows the results back in the event thread. */
  @Test
  public void theResultsAreShownInTheEventThread() throws Exception {
    lab.getView().getComponent(); // the views as the window shows them
    // The list is thread-safe because the listener may add to it from a computing thread.
    List<Boolean> inEventThread = new CopyOnWriteArrayList<>();
    ((LabFormView) lab.getModule(0).getView()).getResultsTextArea().getDocument().addDocumentListener(new DocumentListener() {
      // Records, for each insertion into the results text, whether it ran on the event thread.
      public void insertUpdate(DocumentEvent e) { inEventThread.add(EventQueue.isDispatchThread()); }
      public void removeUpdate(DocumentEvent e) {}
      public void changedUpdate(DocumentEvent e) {}
    });
    Set<Thread> before = ComputingThreads.alive();
    // The start is made on the event thread, as a change in the form would make it.
    EventQueue.invokeAndWait(() -> lab.start(true));
    ComputingThreads.waitForTheEnd(before);
    // A non-empty list shows the results were written at all, so the next check is not passed
    // vacuously.
    assertFalse(inEventThread.isEmpty());
    assertFalse("the results' text set outside the event thread", inEventThread.contains(false));
  }
}
