package mipt.gui.graph;

/**
 * The decimal logarithmic scale of an axis (a linear axis has no scale object).
 */
public class LogScale {
  
  /** The position of the value on the axis. */
  public double toScale(double value) {
    return Math.log10(value);
  }
  
  /** The value at the position on the axis. */
  public double fromScale(double position) {
    return Math.pow(10., position);
  }
}
