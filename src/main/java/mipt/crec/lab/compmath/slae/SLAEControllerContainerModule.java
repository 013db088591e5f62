/*
 * Runs the SLAE lab's solve cycle and its matrix analysis. start reads the chosen method and does
 * one of three things: it resumes a paused solve, it advances a live step-mode solve, or it clears
 * the result, analyses the matrix and launches the solver. A solve that needs no inexact solution
 * runs synchronously. Otherwise the solver runs on the calculation thread, and outside step mode a
 * second thread polls the iterative solver's convergence algorithm, copies its figures into the
 * result's inexactitude data and finishes when the calculation thread ends. analyzeMatrix also
 * runs alone from the button of module 2's view, and writes bounds, norm, condition number,
 * properties and timings into the spectrum data.
 */
package mipt.crec.lab.compmath.slae;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.math.IterativeControllerContainerModule;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.crec.lab.compmath.slae.gui.SLAEFormView;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.event.DataModelEvent;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.array.spectrum.ManualSpectrumAlgorithm;
import mipt.math.array.spectrum.SpectrumBoundsMethod;
import mipt.math.sys.ae.LinAEProblem;
import mipt.math.sys.num.ConditionNumberOperator;
import mipt.math.sys.num.NormOperator;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.AESolver;
import mipt.math.sys.num.ae.iter.IterativeAESolver;
import mipt.math.sys.num.manage.Manageable;

/**
 * Controller of the SLAE lab: solves the system by the chosen direct or iterative method (step by step,
 * publishing iterations, or at once) and analyses its matrix (spectrum bounds, norm, condition number, properties).
 * The {@link SolutionModule} gets the whole data.
 */
public class SLAEControllerContainerModule extends IterativeControllerContainerModule<AESolver, LinAEProblem> {
  /**
   * Key of both the analysis data and, under the result, its timings.
   */
  private static final String SPECTRUM = "spectrum";

  protected DataWrapper getDataField(DataModule child, DataWrapper parentData) {
    // The solution module is given the whole parent data, not one field of it.
    if (child instanceof SolutionModule) return parentData;
    return super.getDataField(child, parentData);
  }

  public void start(boolean dataChanged) {
    SLAEFormView form = (SLAEFormView) getModule(0).getView();
    if (dataChanged && form.fieldEditorA != null && form.fieldEditorA.hasPendingValue()) return; // b and the guess of A's resize, told before A: computed once A is told
    actionTrigger = true;
    Data method = ChoiceObjectByDataCreator.getSelectedData(getData().getData(SystemModule.DATA_NAME).getDataSet("method"));
    boolean isAlive = calculationThread != null && getCalculationThread().isAlive();
    // Any method not titled "direct" counts as iterative, and only an iterative one can be in step
    // mode.
    boolean iterative = !method.getString("title").equals("direct");
    boolean stepMode = iterative && method.getBoolean("stepMode");
    // A paused solve is resumed rather than restarted, even when the data changed; in step mode
    // resuming also advances one iteration.
    if (isPaused()) {
      disablePause();
      getSolverPreprocessor().getStopper().resume();
      if (stepMode) nextIteration();
      return;
    }
    // Starting again on unchanged data while a step-mode solve is alive only advances it by one
    // iteration.
    if (stepMode && isAlive && !dataChanged) {
      nextIteration();
      return;
    }
    final Data result = getData().getData(RESULT);
    // From here a fresh solve begins: the result is cleared and shown before anything new is
    // computed.
    resetSolution(result);
    dataChanged(result, false);
    // The live solve's stopper is resumed before stop() is called, and the stopper field is
    // cleared.
    if (isAlive) {
      getSolverPreprocessor().getStopper().resume();
      stop();
      solverStopper = null;
    }
    // The publishing thread of the previous solve is stopped as well.
    if (thread != null) stop(thread);
    setPreprocessorData(SystemModule.DATA_NAME);
    analyzeMatrix();
    Solver solver = getSolver();
    // The previous stopper is removed from the preprocessor before addSolverStopper adds one for
    // this solve.
    if (calculationThread != null && solver instanceof Manageable) getSolverPreprocessor().removeStopper(getSolverStopper());
    // The matrix is analysed even when no solver is chosen.
    if (solver == null) return;
    setInitialEstimate(method, solver);
    final MutableData inexactitude = (MutableData) result.getData(INEXACTITUDE);
    // A direct method, or an iterative one without an inexact solution, is solved in this thread;
    // -1 marks the iteration count and deviation as not applicable.
    if (!iterative || !method.getBoolean("createInexactSolution")) {
      long calculationTime = solve(true);
      inexactitude.set(-1, ITERATION_COUNT);
      inexactitude.set(-1.0, DEVIATION_VALUE);
      finish(result, calculationTime);
      return;
    }
    Data convergence = ChoiceObjectByDataCreator.getSelectedData(method.getDataSet("convergence"));
    final boolean isFalseConvergence = convergence.getString("title").equals("falseConvergenceConsideration");
    if (stepMode) {
      JButton button = ((SLAEFormView) getModule(0).getView()).button;
      // Listeners are added only if absent, so repeated starts do not make one press fire several
      // times.
      if (!Arrays.asList(button.getActionListeners()).contains(this)) button.addActionListener(this);
      if (!Arrays.asList(button.getKeyListeners()).contains(this)) button.addKeyListener(this);
    }
    addSolverStopper(solver);
    // Cleared so that getCalculationThread() does not hand back the previous solve's thread.
    calculationThread = null;
    final long beginning = before();
    getCalculationThread().start();
    // In step mode, or for a solver that is not iterative, no publishing thread is made.
    if (stepMode || !(solver instanceof IterativeAESolver)) return;
    final IterativeAESolver solverIter = (IterativeAESolver) solver;
    // Publishes each new iteration of the running solver
    thread = new Thread(new Runnable() {
      public void run() {
        int iteration = 0;
        boolean alive = true;
        while (alive) {
          alive = getCalculationThread().isAlive(); // a pass more once it has ended: its last iteration is published whole
          Thread.yield();
          // Until the convergence algorithm has an inexactitude there is nothing to publish, so
          // the loop just spins.
          if (solverIter.getConvergenceAlgorithm().getInexactitude() == null) continue;
          int newIteration = solverIter.getConvergenceAlgorithm().getInexactitude().getIterationCount();
          // Publishes only when the iteration count has grown, plus once more after the solve has
          // ended.
          if (newIteration > iteration || !alive) {
            iteration = newIteration;
            inexactitude.set(iteration, ITERATION_COUNT);
            inexactitude.set(solverIter.getConvergenceAlgorithm().getInexactitude().getDeviation().doubleValue(), DEVIATION_VALUE);
            if (isFalseConvergence) {
              mipt.math.Number q = solverIter.getConvergenceAlgorithm().getInexactitude().getRatio();
              inexactitude.set(q == null ? -1.0 : q.doubleValue(), Q_VALUE);
            }
            storeSolution(result, -1);
            dataChanged(result, false);
          }
          // Unless the user paused, the stopper is resumed on every pass, so the solver goes on
          // after each publication.
          if (!isPaused()) getSolverPreprocessor().getStopper().resume();
        }
        thread = null;
        finish(result, after(beginning));
      }
    });
    thread.start();
  }

  /** Sets the initial estimate X0 of the method's data (if any) to the solver. */
  public void setInitialEstimate(Data method, Solver solver) {
    Data x0 = method.getData("X0");
    // Without X0 in the method's data, or when the solver declines an estimate, the solver keeps
    // its own.
    if (x0 == null || !((AESolver) solver).shouldSetInitialEstimate()) return;
    ((AESolver) solver).setInitialEstimate(new NumberObjectByDataCreator<Vector>(x0, getData().getData(NUMBER)).getObject());
  }

  /**
   * Analyses the system's matrix: the spectrum bounds by the spectrum module's method, the norm and condition
   * number by the chosen norm and the properties (if asked); stores them and their times (ms) and shows them.
   */
  public void analyzeMatrix() {
    Data analysis = getData().getData(SPECTRUM);
    MutableData times = (MutableData) getData().getData(RESULT).getData(SPECTRUM);
    Matrix A;
    try {
      Data problem = getData().getData(SystemModule.DATA_NAME).getData("problem");
      A = new NumberObjectByDataCreator<LinAEProblem>(problem, getData().getData(NUMBER)).getObject().getMatrix();
    } catch (RuntimeException e) { // the problem is wrong: the solving tells it
      return;
    }
    MutableData spectrum = (MutableData) analysis.getData(SPECTRUM);
    SpectrumBoundsMethod method = ((SpectrumModule) getModule(2)).spectrumMethod;
    // -1 marks the time as not measured; it stays so when there is no method or the bounds are
    // entered by hand.
    times.setDouble(-1, "spectrumTime");
    if (method != null && !(method instanceof ManualSpectrumAlgorithm)) {
      long t = System.nanoTime();
      // The method works on a copy, so A stays as read for the norm and condition number below.
      method.setMatrix(A.cloneMatrix());
      mipt.math.Number max = method.getMaxEigenValue(), min = method.getMinEigenValue();
      times.setDouble((System.nanoTime() - t) * 1e-6, "spectrumTime");
      spectrum.set(min.toString(), "minValue");
      spectrum.set(max.toString(), "maxValue");
    }
    Data norm = analysis.getData("norm");
    NormOperator normOperator = (NormOperator) new ChoiceObjectByDataCreator<NormOperator>(
        ChoiceObjectByDataCreator.getSelectedData(norm.getDataSet("method"))).getObject();
    long t = System.nanoTime();
    ((MutableData) norm).set(ComputingDataModule.numberToString(normOperator.calcNorm(A)), "value");
    times.setDouble((System.nanoTime() - t) * 1e-6, "normaTime");
    t = System.nanoTime();
    String cond;
    try {
      cond = ComputingDataModule.numberToString(new ConditionNumberOperator().calcConditionNumber(A, normOperator));
    } catch (RuntimeException e) { // a singular matrix
      cond = "\u221E";
    }
    times.setDouble((System.nanoTime() - t) * 1e-6, "conditionNumberTime");
    ((MutableData) norm).set(cond, "conditionNumber");
    Data property = analysis.getData("property");
    times.setDouble(-1, "propertyTime");
    if (property.getBoolean("display")) {
      t = System.nanoTime();
      String properties = getProperties(A);
      times.setDouble((System.nanoTime() - t) * 1e-6, "propertyTime");
      ((MutableData) property).set(properties, "properties");
    } else ((MutableData) property).set("", "properties");
    ((DataModuleView) getModule(2).getView()).dataChanged(new DataModelEvent(this, 1, analysis, null));
    dataChanged(getData().getData(RESULT), true);
  }

  /** The properties that the matrix has (symmetry, positive definiteness, diagonal domination, band), one a line. */
  protected String getProperties(Matrix A) {
    int n = A.getRowCount();
    // The matrix is copied to doubles and assumed square, n by n.
    double[][] a = new double[n][n];
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++) a[i][j] = A.get(i, j).doubleValue();
    boolean symmetric = true, dominant = true;
    int band = 0;
    for (int i = 0; i < n; i++) {
      double sum = 0.;
      for (int j = 0; j < n; j++) {
        // Symmetry is exact equality, with no tolerance.
        if (a[i][j] != a[j][i]) symmetric = false;
        if (j != i) sum += Math.abs(a[i][j]);
        // band ends as the largest |i-j| of a non-zero entry; a tridiagonal matrix gives 1.
        if (a[i][j] != 0. && Math.abs(i - j) > band) band = Math.abs(i - j);
      }
      // Domination must be strict in every row: row (4, 1, 2) passes since 4 > 3, row (3, 1, 2)
      // fails.
      if (Math.abs(a[i][i]) <= sum) dominant = false;
    }
    StringBuilder s = new StringBuilder();
    if (symmetric) s.append(getString("Symmetric")).append('\n');
    // Checked only for a symmetric matrix, and last among the tests on a, because
    // isPositiveDefinite overwrites it.
    if (symmetric && isPositiveDefinite(a)) s.append(getString("Positive Definiteness")).append('\n');
    if (dominant) s.append(getString("Diagonal Domination")).append('\n');
    // A band reaching the corners (n - 1) is not reported; n = 4 with band 1 shows 2*1+1 = 3
    // diagonals.
    if (band < n - 1) s.append(getString("Banded matrix, number of diagonals is #").replace("#", Integer.toString(2 * band + 1)));
    // trim drops the newline left after the last property.
    return s.toString().trim();
  }

  /** Sylvester's criterion: all the pivots of Gauss elimination without pivoting are positive (a is spoilt). */
  private static boolean isPositiveDefinite(double[][] a) {
    int n = a.length;
    for (int k = 0; k < n; k++) {
      // The negated test also rejects NaN. For [[2,1],[1,2]] the pivots are 2 and 1.5, so true;
      // for [[1,2],[2,1]] they are 1 and 1-4 = -3, so false.
      if (!(a[k][k] > 0.)) return false;
      for (int i = k + 1; i < n; i++) {
        double f = a[i][k] / a[k][k];
        // Columns before k are never read again, so the update starts at column k.
        for (int j = k; j < n; j++) a[i][j] -= f * a[k][j];
      }
    }
    return true;
  }

  private String getString(String key) {
    // Texts come from the resources of module 2.
    return Resources.getInstance().getString(getModule(2), key);
  }

  /** Sets the data and makes the spectrum view's "Recalculate" button (made with its form) analyse the matrix. */
  public void setData(DataWrapper data) {
    super.setData(data);
    JButton button = ((SLAEFormView) getModule(2).getView()).button;
    // The listener is added only when module 2's view has a button.
    if (button != null) button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        analyzeMatrix();
      }
    });
  }
}

