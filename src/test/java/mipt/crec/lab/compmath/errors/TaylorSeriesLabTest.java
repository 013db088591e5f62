package mipt.crec.lab.compmath.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import mipt.aaf.edit.swing.form.ComboBoxFieldEditor;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.gui.startup.AppletHost;
import mipt.crec.lab.io.VariantIO;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.BigNumber;
import mipt.math.CountScalarNumber;
import mipt.math.FloatNumber;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Errors lab's computing on its default variant: exp(x) by 6 terms about 0 on [-2, 2]. */
public class TaylorSeriesLabTest {
  private Data data;
  
  @Before
  public void loadDefaultVariant() throws Exception {
    CompMathInit.resources();
    data = (Data) VariantIO.getVariantIO().loadVariant(DefaultEnvironment.getTop().getChild("Errors"), "default");
  }
  
  /** The number options set the formulas' elements for all: the default ones are restored. */
  @After
  public void restoreDefaultElements() {
    FormulaDependenceAnalyzer.setDefaultElements(null);
  }
  
  /** Runs the solution module's delegate as the module does, in this thread. */
  private SolutionDelegate compute() {
    ComputingGraphDataModule module = (ComputingGraphDataModule) new SolutionModuleBuilder().buildModule();
    SolutionDelegate delegate = (SolutionDelegate) module.getDelegate();
    delegate.prepare(data, ComputingDataModule.createMathFactory(data.getData("number")), null);
    delegate.run();
    return delegate;
  }
  
  private void set(Object value, String field) {
    ((MutableData) data).set(value, field);
  }
  
  @Test
  public void defaultVariantErrorIsTheRemainderAtTheIntervalEnd() {
    SolutionDelegate s = compute();
    int n = s.getPointCount() - 1;
    assertEquals(200, n);
    // 1 + 2 + 2 + 4/3 + 2/3 + 4/15 at x = 2, alternating at x = -2
    assertEquals(109 / 15., s.getSeriesValue(n).doubleValue(), 1e-13);
    assertEquals(1 / 15., s.getSeriesValue(0).doubleValue(), 1e-13);
    assertEquals(Math.exp(2) - 109 / 15., s.getMainError().doubleValue(), 1e-13);
    assertEquals(64 / 720., s.getLastTermValue(n).doubleValue(), 1e-15); // the first discarded term
    MutableData result = (MutableData) data.getData("result");
    s.storeResult(result, false);
    assertEquals(-1, ((Data) result).getInt("termCount"));
    assertEquals("-2", ((Data) result).getString("lastTermX"));
  }
  
  @Test
  public void accuracyRegimeCountsTermsForTheFarthestPoint() {
    set(Boolean.TRUE, "accuracyRegime");
    SolutionDelegate s = compute();
    MutableData result = (MutableData) data.getData("result");
    s.storeResult(result, false);
    assertEquals(14, ((Data) result).getInt("termCount")); // 2^13/13! > 1e-6 > 2^14/14!
    double error = s.getMainError().doubleValue();
    assertTrue(error > 1e-7 && error < 1.1e-6); // terms below the accuracy are left
  }
  
  /** A polynomial's series ends where its derivatives become zero: x^2 is summed exactly by 3 terms. */
  @Test(timeout = 20000)
  public void accuracyRegimeEndsAPolynomialsSeries() {
    set("x^2", "function");
    set(Boolean.TRUE, "accuracyRegime");
    SolutionDelegate s = compute();
    MutableData result = (MutableData) data.getData("result");
    s.storeResult(result, false);
    assertEquals(3, ((Data) result).getInt("termCount"));
    assertEquals(4, s.getSeriesValue(200).doubleValue(), 1e-13);
    assertEquals(0, s.getMainError().doubleValue(), 0);
  }
  
  @Test
  public void everySummationDirectionGivesTheSameSum() {
    for (int option = 0; option < 5; option++) {
      set(Integer.valueOf(option), "sumDirection");
      SolutionDelegate s = compute();
      assertEquals(109 / 15., s.getSeriesValue(200).doubleValue(), 1e-13);
      assertEquals(1 / 15., s.getSeriesValue(0).doubleValue(), 1e-13);
      if (option == 4) assertNull(s.getLastTermValue(0)); // Horner's scheme has no last term
    }
  }
  
  @Test
  public void numberOptionsChooseTheArithmetic() {
    MutableData number = (MutableData) data.getData("number");
    number.setInt(0, "precision");
    assertTrue(compute().getSeriesValue(200) instanceof FloatNumber);
    number.setInt(2, "precision");
    number.setInt(30, "digits");
    mipt.math.Number big = compute().getSeriesValue(200);
    assertEquals(30, ((BigNumber) big).getPrecision());
    assertEquals(109 / 15., big.doubleValue(), 1e-15);
    number.setInt(1, "precision");
    number.setInt(1, "count");
    CountScalarNumber.getCount().clearAll();
    compute();
    assertTrue(CountScalarNumber.getCount().getOperationCount() > 201 * 6);
    CountScalarNumber.getCount().clearAll();
  }
  
  @Test
  public void aFormulaThatDoesNotParseIsRefused() {
    set("exp(x", "function");
    try {
      compute();
      fail();
    } catch (RuntimeException expected) {
    }
  }
  
  /**
   * The precision chosen in the form (needs a display) is the one that computes, at the first recomputation:
   * exp by 20 terms, where Single and 3 digits round worse than the series' remainder.
   */
  @Test
  public void formPrecisionIsTheOneComputed() throws Exception {
    Probe applet = new Probe();
    JFrame frame = new AppletHost(applet, "-locale en").start();
    try {
      ComputingGraphDataModule solution = (ComputingGraphDataModule) applet.top().getModule(1);
      Data params = applet.top().getDataModel().getData();
      ((MutableData) params).set(Integer.valueOf(20), "order");
      ((MutableData) params.getData("number")).set(Integer.valueOf(3), "digits");
      FormCreator number = (FormCreator) ((ParamsDataModuleView) applet.top().getModule(0).getView()).
          getFormCreator().getForm().getFieldEditor("number");
      final JComboBox combo = ((ComboBoxFieldEditor) number.getForm().getFieldEditor("precision")).getComboBox();
      Data result = solution.getMainResult();
      waitForTheEnd(result); // of the computation at the start
      for (final int precision : new int[] {0, 2, 1}) { // Single, Arbitrary, Double
        ((MutableData) result).set(null, "error");
        EventQueue.invokeAndWait(new Runnable() {
          public void run() {
            combo.setSelectedIndex(precision);
          }
        });
        waitForTheEnd(result);
        double error = solution.getDelegate().getMainError().doubleValue();
        assertTrue(precision + ": " + error, precision == 1 ? error < 1e-11 : error > 1e-8);
      }
    } finally {
      frame.dispose();
    }
  }
  
  /** Waits until a computation has stored its error and its storing thread has ended (a start before is dropped). */
  private static void waitForTheEnd(Data result) throws InterruptedException {
    for (int i = 0; i < 600 && (result.get("error") == null || storing()); i++) Thread.sleep(100);
    assertNotNull(result.get("error"));
  }
  
  private static boolean storing() {
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Storing solution")) return true;
    return false;
  }
  
  /** Gives the test the applet's top module. */
  static class Probe extends ErrorsApplet {
    DataContainerModule top() {
      return (DataContainerModule) getModule();
    }
  }
}
