package mipt.crec.lab.compmath.numdiff;

import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.numdiff.gui.GraphsModuleView;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.math.Number;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.diff.DependenceDifferentiator;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.diff.DefaultDifferentiator;
import mipt.math.function.set.DependenceElements;

/**
 * Computing module of NumDiff: the finite-difference derivative of the function on the interval
 * against its symbolic derivative, and the error at the interval's center against the step.
 */
public class GraphsModule extends AbstractDataModule implements DataModelListener {

  private FormulaDependenceAnalyzer analyzer;

  private DependenceElements elements;

  private DependenceFunction function;

  private Number[][] numerical, symbolic, difference, errorOnStep;

  public String getID() {
    return "NumDiff_" + super.getID();
  }

  /** Prepares the formula analyzer for the numbers of the data's precision. */
  public void initAnalyzer(Data data) {
    elements = ComputingDataModule.createMathFactory(data).getElements();
    analyzer = new FormulaDependenceAnalyzer();
    analyzer.setElements(elements);
    analyzer.setCheckVariables(true);
  }

  /** Parses the function of x; throws IllegalArgumentException if it doesn't parse. */
  public void setFunction(String func) {
    analyzer.setFormula(func);
    function = new DependenceFunction(analyzer.getDependence(), "x");
  }

  /** The symbolic first derivative of the function. */
  public DefaultDependence getDerivative(Data data) {
    return derivative((DefaultDependence) function.getDependence());
  }

  /** The value of the symbolic derivative of the given order at x. */
  public double getDerivativeValue(int order, double x, Data data) {
    DefaultDependence d = (DefaultDependence) function.getDependence();
    for (int i = 0; i < order; i++) d = derivative(d);
    return valueAt(d, elements.createNumber(x)).doubleValue();
  }

  public double getFunctionValue(double x) {
    return function.calc(elements.createNumber(x)).doubleValue();
  }

  /** A derivative's tree shares the variable x with the function's dependence: x is set there. */
  private Number valueAt(DefaultDependence derivative, Number x) {
    function.getDependence().setArgumentValue("x", x);
    return derivative.getValue().copy();
  }

  private DefaultDependence derivative(DefaultDependence d) {
    DependenceDifferentiator differentiator = new DependenceDifferentiator(d, "x");
    differentiator.setElements(elements);
    return differentiator.getDerivativeDependence();
  }

  public final Number[][] getNumerical() {
    return numerical;
  }

  public final Number[][] getSymbolic() {
    return symbolic;
  }

  public final Number[][] getDifference() {
    return difference;
  }

  public final Number[][] getErrorOnStep() {
    return errorOnStep;
  }

  /**
   * Recomputes on a change of the parameters if the data asks for automatic recount: on the event's data,
   * since File > Open sets the parameters' data (whose view tells its fields) before this module's.
   */
  public void dataChanged(DataModelEvent e) {
    Data data = e == null ? getData() : e.getData();
    if (!data.getBoolean(ParamsModule.AUTOCALC)) return;
    GraphsModuleView view = (GraphsModuleView) getView();
    long begin = System.nanoTime();
    Number[] results;
    try {
      results = compute(data);
    } catch (RuntimeException ex) {
      numerical = symbolic = difference = errorOnStep = null;
      view.showError("DerivativeError", ex);
      return;
    }
    view.updateResults(results[0], results[1], results[2], (System.nanoTime() - begin) * 1e-6);
    view.dataChanged(e);
  }

  /**
   * Fills the plots' tables.
   * @return the largest error on the interval, the smallest error at the center and its step
   */
  protected Number[] compute(Data data) {
    initAnalyzer(data);
    setFunction(data.getString(ParamsModule.FUNCTION));
    DefaultDependence derivative = getDerivative(data);
    DefaultDifferentiator differentiator = new DefaultDifferentiator(data.getInt(ParamsModule.ORDER),
        data.getBoolean("leftDifference"));
    double a = data.getDouble(ParamsModule.BEGIN), b = data.getDouble(ParamsModule.END);
    double h = data.getDouble(ParamsModule.STEP);
    Number step = elements.createNumber(h);

    // the nodes a+i*h
    double dx = h;
    int n = (int) Math.floor((b - a) / dx + 1e-9);
    numerical = new Number[n + 1][];
    symbolic = new Number[n + 1][];
    difference = new Number[n + 1][];
    Number x0 = elements.createNumber(a), dxN = elements.createNumber(dx), norm = null;
    for (int i = 0; i <= n; i++) {
      Number x = Number.add(x0, dxN.copy().mult(i));
      Number num = differentiator.calcDerivative(function, x, step, null);
      Number sym = valueAt(derivative, x);
      Number diff = Number.minus(num, sym);
      numerical[i] = new Number[] {x, num};
      symbolic[i] = new Number[] {x, sym};
      difference[i] = new Number[] {x, diff};
      Number abs = diff.signum() < 0 ? diff.copy().setMinus() : diff;
      if (norm == null || abs.compareTo(norm) > 0 || Double.isNaN(abs.doubleValue())) norm = abs;
    }

    // the error at the center for the steps (b-a)/2, (b-a)/4, ... down to the numbers' precision
    Number c = elements.createNumber((a + b) * 0.5);
    Number sym = valueAt(derivative, c);
    double hMin = Math.pow(10, -NumberOptionsFormCreator.getDigits(data)) * Math.max(1, Math.abs(c.doubleValue()));
    int count = 1 + (int) Math.floor(Math.log((b - a) * 0.5 / hMin) / Math.log(2));
    errorOnStep = new Number[Math.max(count, 1)][];
    Number min = null, minStep = null;
    double hk = (b - a) * 0.5;
    for (int k = 0; k < errorOnStep.length; k++, hk *= 0.5) {
      Number diff = Number.minus(differentiator.calcDerivative(function, c, elements.createNumber(hk), null), sym);
      Number abs = diff.signum() < 0 ? diff.copy().setMinus() : diff;
      if (abs.signum() == 0) continue; // no point on the log scale
      errorOnStep[k] = new Number[] {
          Number.createScalar(Math.log10(hk)), Number.createScalar(Math.log10(abs.doubleValue()))};
      if (min == null || abs.compareTo(min) < 0) {
        min = abs;
        minStep = Number.createScalar(hk);
      }
    }
    return new Number[] {norm, min, minStep};
  }

  public void dataAdded(DataModelEvent e) {
  }

  public void dataRemoved(DataModelEvent e) {
  }
}
