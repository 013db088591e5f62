package mipt.crec.lab.compmath.fit;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import mipt.aaf.edit.swing.form.ComboBoxFieldEditor;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.gui.startup.AppletHost;
import mipt.crec.lab.io.IO;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.array.Vector;
import mipt.math.sys.num.over.LeastSquaresSolution;

import org.junit.Test;

public class FitComputationTest {
  
  /** The shipped English default variant: sin(x) at x = 0, 0.5, ..., 3, fitted by 1, x, x^2. */
  static Data variant() throws Exception {
    return (Data) IO.getIO().load(null, "labs/Fit/Variants/default^en.var");
  }
  
  static SolutionDelegate compute(Data data) {
    SolutionDelegate delegate = new SolutionDelegate();
    delegate.prepare(data, ComputingDataModule.createMathFactory(data.getData("number")), null);
    delegate.start();
    return delegate;
  }
  
  static void set(Data data, String block, String field, Object value) {
    ((MutableData) data.getData(block)).set(value, field);
  }
  
  static void assertCoefficients(double[] expected, SolutionDelegate delegate, double eps) {
    Vector c = (Vector) ((LeastSquaresSolution) delegate.getMainSolution()).getArray();
    assertEquals(expected.length, c.size());
    for (int i = 0; i < expected.length; i++) assertEquals(expected[i], c.get(i).doubleValue(), eps);
  }
  
  /** Normal equations by hand (sums of x^k, x^k*sin x over the 7 nodes): c = (-0.019519, 1.271618, -0.406509). */
  @Test
  public void defaultVariantFitsTheParabola() throws Exception {
    SolutionDelegate delegate = compute(variant());
    assertCoefficients(new double[] {-0.019519, 1.271618, -0.406509}, delegate, 1e-5);
    // largest |sin x - p(x)| over the 201 plotted points of [0, 3]
    assertEquals(0.035463, delegate.getMainError().doubleValue(), 1e-5);
    mipt.math.Number[][] errors = delegate.getErrorDots();
    assertEquals(7, errors[0].length);
    assertEquals(-0.019519, errors[1][0].doubleValue(), 1e-5); // p(0) - sin 0
  }
  
  /** Points of 2x+1 fitted by 1, x, x^2: the zero coefficient gets its "+", so the polynomial is written and read back. */
  @Test
  public void zeroCoefficientOfTheLine() throws Exception {
    Data data = variant();
    set(data, "table", "dataSource", Integer.valueOf(2));
    Double[][] points = new Double[7][];
    for (int i = 0; i < 7; i++) points[i] = new Double[] {i / 2., i + 1.};
    set(data, "table", "xYPoints", points);
    SolutionDelegate delegate = compute(data);
    assertCoefficients(new double[] {1, 2, 0}, delegate, 1e-12);
    assertEquals("1*1+2*x+0*x^2", delegate.getMainSolution().toString());
  }
  
  @Test
  public void conjugateGradientsAndQRGiveTheGaussSolution() throws Exception {
    double[] gauss = {-0.019519, 1.271618, -0.406509};
    for (int method = 1; method <= 2; method++) {
      Data data = variant();
      set(data, "meth", "method", Integer.valueOf(method));
      assertCoefficients(gauss, compute(data), 1e-5);
    }
  }
  
  @Test
  public void sineBasisReproducesTheSine() throws Exception {
    Data data = variant();
    set(data, "fun", "func", Integer.valueOf(2)); // sin(x), sin(2x), sin(3x)
    SolutionDelegate delegate = compute(data);
    assertCoefficients(new double[] {1, 0, 0}, delegate, 1e-9);
    assertEquals(0, delegate.getMainError().doubleValue(), 1e-9);
  }
  
  /** A table (not a formula) is judged by the sum of squared deviations; a large weight pulls the fit to its point. */
  @Test
  public void weightsOfTheManualTable() throws Exception {
    Data data = variant();
    set(data, "table", "dataSource", Integer.valueOf(2));
    set(data, "table", "xYPoints", new Double[][] {{0.0, 0.0}, {1.0, 1.0}, {2.0, 0.0}});
    set(data, "fun", "funcCount", Integer.valueOf(1)); // a constant
    set(data, "norm", "weightMatrix", new Double[][] {{1.0, 0.0, 0.0}, {0.0, 1.0, 0.0}, {0.0, 0.0, 1.0}});
    SolutionDelegate delegate = compute(data);
    assertCoefficients(new double[] {1 / 3.}, delegate, 1e-12);
    assertEquals(2 / 3., delegate.getMainError().doubleValue(), 1e-12); // 1/9 + 4/9 + 1/9
    set(data, "norm", "weightMatrix", new Double[][] {{1.0, 0.0, 0.0}, {0.0, 8.0, 0.0}, {0.0, 0.0, 1.0}});
    assertCoefficients(new double[] {0.8}, compute(data), 1e-12); // (0 + 8 + 0) / 10
  }
  
  /** QR decomposition (which offers the identity and diagonal weights) weighs the points as Gauss does. */
  @Test
  public void qrDecompositionWeighsThePoints() throws Exception {
    Data data = variant();
    set(data, "meth", "method", Integer.valueOf(2));
    set(data, "table", "dataSource", Integer.valueOf(2));
    set(data, "table", "xYPoints", new Double[][] {{0.0, 0.0}, {1.0, 1.0}, {2.0, 0.0}});
    set(data, "fun", "funcCount", Integer.valueOf(1)); // a constant
    set(data, "norm", "matrix", Integer.valueOf(1)); // diagonal
    set(data, "norm", "weightMatrix", new Double[][] {{1.0, 0.0, 0.0}, {0.0, 8.0, 0.0}, {0.0, 0.0, 1.0}});
    assertCoefficients(new double[] {0.8}, compute(data), 1e-12); // (0 + 8 + 0) / 10
  }
  
  /** Gives the test the applet's top module. */
  static class Probe extends FitApplet {
    DataContainerModule top() {
      return (DataContainerModule) getModule();
    }
  }
  
  /**
   * The form's number precision (needs a display) reaches the computation at once: Arbitrary with 3 digits,
   * then Single (sin's values rounded to floats), then Double, which gives the doubles' result back.
   */
  @Test
  public void formPrecisionReachesTheComputation() throws Exception {
    double exact = compute(variant()).getMainError().doubleValue();
    Probe applet = new Probe();
    JFrame frame = new AppletHost(applet, "-locale en").start();
    try {
      ComputingGraphDataModule solution = (ComputingGraphDataModule) applet.top().getModule(1);
      set(applet.top().getDataModel().getData(), "number", "digits", Integer.valueOf(3));
      FormCreator number = (FormCreator) ((ParamsDataModuleView) applet.top().getModule(0).getView()).
          getFormCreator().getForm().getFieldEditor("number");
      final JComboBox combo = ((ComboBoxFieldEditor) number.getForm().getFieldEditor("precision")).getComboBox();
      for (final int precision : new int[] {2, 0, 1}) {
        EventQueue.invokeAndWait(new Runnable() {
          public void run() {
            combo.setSelectedIndex(precision);
          }
        });
        assertEquals(precision == 2 ? "-0.0195*1.0+1.27*x-0.407*x^2.0" : "-0.0195*1+1.2716*x-0.4065*x^2",
            solution.getMainResult().getString("solution"));
        assertEquals(precision == 1, solution.getDelegate().getMainError().doubleValue() == exact);
      }
    } finally {
      frame.dispose();
    }
  }
}
