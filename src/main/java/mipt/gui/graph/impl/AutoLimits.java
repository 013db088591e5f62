package mipt.gui.graph.impl;

/**
 * The rules of the automatic limits of a plot. Each of the four limits (x min, x max, y min, y max) is automatic
 * or fixed. An automatic limit is the end of the data range, moved outwards by the inset (a fraction of the range);
 * a range of one value is widened by a tenth of the value (by 1 if it is 0) on its automatic sides. A fixed y min
 * under an automatic y max is the y min for automax if that is set. Without data the limits stay as they are.
 * All values are positions on the axes (logarithms on a logarithmic scale).
 */
public class AutoLimits {
  
  /** The owner of automatic limits, which recomputes them from its data. */
  public interface Owner {
    void update();
  }
  
  protected boolean[] auto = {true, true, true, true};
  protected double xInset = 0.05, yInset = 0.05;
  protected double yMinForAutomax = Double.NaN;
  protected double[] minMaxXYAuto = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
  
  public void setAuto(boolean xMin, boolean xMax, boolean yMin, boolean yMax) {
    auto = new boolean[] {xMin, xMax, yMin, yMax};
  }
  
  /** Whether x min, x max, y min, y max are automatic. */
  public boolean[] getAuto() {
    return auto.clone();
  }
  
  /** Sets the insets of the x and y ranges, as fractions of them. */
  public void setInsets(double x, double y) {
    xInset = x;
    yInset = y;
  }
  
  public void setYMinForAutomax(double yMin) {
    yMinForAutomax = yMin;
  }
  
  /** The limits last computed automatically (NaN for the axes never computed). */
  public double[] getMinMaxXYAuto() {
    return minMaxXYAuto.clone();
  }
  
  /**
   * Returns the new limits {xMin, xMax, yMin, yMax} for the range of the data (NaN if there is none)
   * and the current limits.
   */
  public double[] update(double[] dataMinMaxXY, double[] limits) {
    double[] result = limits.clone();
    for (int i = 0; i < 4; i += 2) {
      double lo = dataMinMaxXY[i], hi = dataMinMaxXY[i + 1];
      if (Double.isNaN(lo) || Double.isNaN(hi) || !(auto[i] || auto[i + 1])) continue;
      if (!auto[i]) lo = i == 2 && !Double.isNaN(yMinForAutomax) ? yMinForAutomax : limits[i];
      if (!auto[i + 1]) hi = limits[i + 1];
      if (hi < lo) {
        if (auto[i]) lo = hi;
        else hi = lo;
      }
      double inset = hi == lo ? (lo == 0. ? 1. : Math.abs(lo) * 0.1) : (i == 0 ? xInset : yInset) * (hi - lo);
      if (auto[i]) lo -= inset;
      if (auto[i + 1]) hi += inset;
      result[i] = minMaxXYAuto[i] = lo;
      result[i + 1] = minMaxXYAuto[i + 1] = hi;
    }
    return result;
  }
}
