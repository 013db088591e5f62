package mipt.crec.lab.compmath.slae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.common.dataview.DisturbanceMathFactory;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.math.FullSolverPreprocessor;
import mipt.crec.lab.common.modules.gui.matrix.SystemGenerator;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.compmath.ComputingThreads;
import mipt.crec.lab.compmath.slae.gui.SLAEFormView;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableData;
import mipt.data.impl.DataList;
import mipt.data.impl.MapData;
import mipt.math.ScalarNumber;
import mipt.math.array.DefaultMatrix;
import mipt.math.array.Vector;
import mipt.math.array.spectrum.PowSpectrumAlgorithm;
import mipt.math.sys.ae.AESolution;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.ae.AESolver;

import org.junit.Before;
import org.junit.Test;

/** The SLAE lab on its default variant: 4x1 + x2 = 5, x1 + 3x2 = 4 (solution (1, 1)), solved through its modules. */
public class SLAEComputationTest {
  private SLAEControllerContainerModule lab;

  @Before
  public void buildLab() {
    CompMathInit.resources();
    SLAEInitializer init = new SLAEInitializer();
    ModuleBuilder builder = init.createTopBuilder();
    lab = (SLAEControllerContainerModule) builder.buildModule();
    init.initTopModule(lab);
    builder.completeModule(lab);
  }

  /** Starts the computing and waits for its whole end (then the calculation time is set). */
  private Data solve() throws InterruptedException {
    Set<Thread> before = ComputingThreads.alive();
    lab.start(true);
    ComputingThreads.waitForTheEnd(before);
    Data result = lab.getData().getData("result");
    assertTrue(result.getDouble("calculationTime") >= 0);
    return result;
  }

  private void select(String title) {
    select(lab.getData().getData("system").getDataSet("method"), title);
  }

  private static void select(DataSet methods, String title) {
    for (DataSet.Iterator it = methods.dataIterator(); it.hasNext();) {
      Data method = it.next();
      ((MutableData) method).set(Boolean.valueOf(method.getString("title").equals(title)), ChoiceObjectByDataCreator.SELECTED);
    }
  }

  @Test
  public void zeidelIterationsConvergeAndTheMatrixIsAnalysed() throws Exception {
    Data result = solve();
    String[] x = (String[]) result.get("solution");
    assertEquals(1., Double.parseDouble(x[0]), 1e-6);
    assertEquals(1., Double.parseDouble(x[1]), 1e-6);
    int n = result.getData("inexactitude").getInt("iterationCount");
    assertTrue(n > 3 && n < 20);
    assertTrue(result.getData("inexactitude").getDouble("deviationValue") < 1e-6);
    Data analysis = lab.getData().getData("spectrum");
    // eigenvalues (7 -+ sqrt(5))/2; uniform norms 5 and 5/11 of A and its inverse
    assertEquals((7 - Math.sqrt(5)) / 2, Double.parseDouble(analysis.getData("spectrum").getString("minValue")), 1e-4); // shown rounded
    assertEquals((7 + Math.sqrt(5)) / 2, Double.parseDouble(analysis.getData("spectrum").getString("maxValue")), 1e-4);
    assertEquals(5., Double.parseDouble(analysis.getData("norm").getString("value")), 1e-12);
    assertEquals(25 / 11., Double.parseDouble(analysis.getData("norm").getString("conditionNumber")), 1e-12);
    assertEquals("Symmetric\nPositive Definiteness\nDiagonal Domination", analysis.getData("property").getString("properties"));
    assertTrue(result.getData("spectrum").getDouble("conditionNumberTime") >= 0);
  }

  @Test
  public void directMethodSolvesExactlyWithoutIterations() throws Exception {
    select("direct");
    Data result = solve();
    String[] x = (String[]) result.get("solution");
    assertEquals(1., Double.parseDouble(x[0]), 1e-15);
    assertEquals(1., Double.parseDouble(x[1]), 1e-15);
    assertEquals(-1, result.getData("inexactitude").getInt("iterationCount"));
  }

  /** The spectrum tab's "Maximum and minimum eigenvalues only" (power method) is built from the variant and used. */
  @Test
  public void powerMethodFindsTheSpectrumBounds() {
    DataSet methods = lab.getData().getData("spectrum").getData("spectrum").getDataSet("method");
    select(methods, "powSpectrumAlgorithm");
    SpectrumModule spectrum = (SpectrumModule) lab.getModule(2);
    spectrum.controllerAction(new Field("spectrum.method"), methods, null); // as the tab's method choice tells it
    assertTrue(spectrum.spectrumMethod instanceof PowSpectrumAlgorithm);
    lab.analyzeMatrix();
    Data bounds = lab.getData().getData("spectrum").getData("spectrum");
    assertEquals((7 - Math.sqrt(5)) / 2, Double.parseDouble(bounds.getString("minValue")), 1e-4); // shown rounded
    assertEquals((7 + Math.sqrt(5)) / 2, Double.parseDouble(bounds.getString("maxValue")), 1e-4);
  }

  /** "Generate matrix..." (the dialog's default formulas) to 3 unknowns and back to 2: Gauss solves the generated A x = b. */
  @Test
  public void generatedSystemIsSolved() throws Exception {
    lab.getView().getComponent(); // the form's editors, as the window shows them
    SLAEFormView form = (SLAEFormView) lab.getModule(0).getView();
    ((MutableData) lab.getData().getData("system")).set(Boolean.FALSE, "autocalc"); // computed once, below
    select("direct");
    for (int n = 3; n >= 2; n--) {
      generate(form, n);
      LinAEProblem system = new NumberObjectByDataCreator<LinAEProblem>(
          lab.getData().getData("system").getData("problem"), lab.getData().getData("number")).getObject();
      Vector b = system.getRightPart();
      assertEquals(n, b.size());
      String[] x = (String[]) solve().get("solution");
      for (int i = 0; i < n; i++) {
        assertEquals(1. + (i + 1.) / n, b.get(i).doubleValue(), 1e-12); // the generated b
        Vector row = system.getMatrix().getRow(i);
        double ax = 0.;
        for (int j = 0; j < n; j++) ax += row.get(j).doubleValue() * Double.parseDouble(x[j]);
        assertEquals(b.get(i).doubleValue(), ax, 1e-12);
      }
    }
  }

  /** "Generate matrix..." to 3 unknowns with "Direct methods" shown, then "Iterative methods": Zeidel solves it from the generated guess. */
  @Test
  public void systemGeneratedWithTheDirectMethodShownIsSolvedByTheIterativeOne() throws Exception {
    JFrame frame = new JFrame();
    EventQueue.invokeAndWait(() -> {
      frame.add((Component) lab.getView().getComponent());
      frame.pack(); // displayable, as in the window
      select(combo((Container) lab.getModule(0).getView().getComponent(), "Direct methods"), "Direct methods");
    });
    MutableData system = (MutableData) lab.getData().getData("system");
    system.set(Boolean.FALSE, "autocalc"); // computed once, below
    generate((SLAEFormView) lab.getModule(0).getView(), 3);
    system.set(Boolean.TRUE, "autocalc");
    Set<Thread> before = ComputingThreads.alive();
    EventQueue.invokeAndWait(() -> select(combo((Container) lab.getModule(0).getView().getComponent(), "Iterative methods"), "Iterative methods"));
    ComputingThreads.waitForTheEnd(before);
    Data result = lab.getData().getData("result");
    frame.dispose();
    assertTrue(result.getDouble("calculationTime") >= 0);
    assertTrue(result.getData("inexactitude").getInt("iterationCount") > 0); // Zeidel's
    String[] x = (String[]) result.get("solution");
    double[] gauss = {0.12377, 0.15153, 0.18577}; // the generated system solved with Direct methods
    for (int i = 0; i < 3; i++) assertEquals(gauss[i], Double.parseDouble(x[i]), 1e-5);
  }

  /** "Generate matrix..." with the dialog's default formulas to n unknowns. */
  private static void generate(SLAEFormView form, int n) {
    SystemGenerator generator = new SystemGenerator(form.fieldEditorA, form.fieldEditorX0);
    generator.setMatrixSize(n);
    generator.setFormula("step(i-j)*10+(1-step(i-j))*i*j/N^2");
    generator.setAdditionalFormula("1+j/N");
    generator.setExtraFormula("N-0.5*j");
    generator.generate();
  }

  /** With "Direct methods" shown (no convergence norm), a norm chosen on the matrix analysis tab is used. */
  @Test
  public void normIsChosenWithTheDirectMethodShown() throws Exception {
    EventQueue.invokeAndWait(() -> {
      JFrame frame = new JFrame();
      frame.add((Component) lab.getView().getComponent());
      frame.pack(); // displayable, as in the window
      select(combo((Container) lab.getModule(0).getView().getComponent(), "Direct methods"), "Direct methods");
      select(combo((Container) lab.getModule(2).getView().getComponent(), "First norm"), "First norm");
      frame.dispose();
    });
    DataSet norms = lab.getData().getData("spectrum").getData("norm").getDataSet("method");
    assertEquals("firstNormOperator", ChoiceObjectByDataCreator.getSelectedData(norms).getString("title"));
  }

  /** The combo box (in the component's tree) that offers the item. */
  private static JComboBox combo(Container c, String item) {
    for (Component child : c.getComponents()) {
      if (child instanceof JComboBox)
        for (int i = 0; i < ((JComboBox) child).getItemCount(); i++)
          if (item.equals(String.valueOf(((JComboBox) child).getItemAt(i)))) return (JComboBox) child;
      JComboBox box = child instanceof Container ? combo((Container) child, item) : null;
      if (box != null) return box;
    }
    return null;
  }

  private static void select(JComboBox box, String item) {
    for (int i = 0; i < box.getItemCount(); i++)
      if (item.equals(String.valueOf(box.getItemAt(i)))) box.setSelectedIndex(i);
  }

  /**
   * A method whose chosen algorithm is itself a solver (Gauss's direct one), on the lab's system: the solver that
   * solved is the one asked for its solution afterwards.
   */
  @Test
  @SuppressWarnings("unchecked")
  public void solverChosenAsTheAlgorithmKeepsItsSolution() throws Exception {
    lab.setPreprocessorData("system"); // the number format
    MapData gauss = choice("mipt.math.sys.num.ae.GaussAEAlgorithm");
    MapData solver = choice("mipt.math.sys.num.ae.DirectAESolver");
    solver.set(new DataList(new Data[] {gauss}), "algorithm");
    MapData method = choice("mipt.math.sys.num.ae.DirectAESolver");
    method.set(new DataList(new Data[] {solver}), "algorithm");
    MapData model = new MapData();
    model.set(method, "method");
    model.set(lab.getData().getData("system").getData("problem"), "problem");
    FullSolverPreprocessor<AESolver, LinAEProblem> preprocessor = (FullSolverPreprocessor<AESolver, LinAEProblem>) lab.getSolverPreprocessor();
    preprocessor.setModel(model);
    preprocessor.getSolver().solve();
    AESolution x = (AESolution) preprocessor.getSolver().getSolution();
    assertEquals(1., x.get(0).doubleValue(), 1e-15);
    assertEquals(1., x.get(1).doubleValue(), 1e-15);
  }

  /** The data of a chosen item of the class. */
  private static MapData choice(String className) {
    MapData item = new MapData();
    item.set(className, "class");
    item.set(Boolean.TRUE, ChoiceObjectByDataCreator.SELECTED);
    return item;
  }

  /** Number options: the "worst" disturbance type moves each disturbed number by the whole disturbance. */
  @Test
  public void worstDisturbanceMovesNumbersByTheWholeDisturbance() {
    Data number = (Data) lab.getNumberOptions();
    ((MutableData) number).setDouble(1e-3, "disturbance");
    ((MutableData) number).setInt(1, "disturbanceType"); // worst
    DisturbanceMathFactory factory = (DisturbanceMathFactory) ComputingDataModule.createMathFactory(number);
    for (int i = 0; i < 5; i++) assertEquals(1e-3, Math.abs(factory.createNumber(1., -1).doubleValue() - 1.), 1e-12);
  }

  @Test
  public void propertiesTellBandAndDominationButNotDefiniteness() {
    assertEquals("Diagonal Domination\nBanded matrix, number of diagonals is 3",
        lab.getProperties(matrix(new double[][] {{4, 1, 0}, {2, 5, 1}, {0, 1, 3}})));
    assertEquals("Symmetric", lab.getProperties(matrix(new double[][] {{1, 2}, {2, 1}})));
  }

  private static DefaultMatrix matrix(double[][] a) {
    DefaultMatrix m = new DefaultMatrix(a.length, a.length);
    for (int i = 0; i < a.length; i++)
      for (int j = 0; j < a.length; j++) m.set(i, j, new ScalarNumber(a[i][j]));
    return m;
  }
}
