package mipt.gui.graph.field;

import java.awt.Color;

/**
 * The colours of the values of a field: from blue at the least value to red at the greatest one.
 * The range is the one set, or that of the values if none is set.
 */
public class FieldStyle {
  protected double valueMin = Double.NaN, valueMax = Double.NaN;
  
  public void setValueMinMax(double min, double max) {
    valueMin = min;
    valueMax = max;
  }
  
  /** The range set {min, max} (NaN if none). */
  public double[] getValueMinMax() {
    return new double[] {valueMin, valueMax};
  }
  
  /** The colour of the value in the range [min, max]. */
  public Color getColor(double value, double min, double max) {
    float t = max > min ? (float)Math.max(0., Math.min(1., (value - min) / (max - min))) : 0.5f;
    return Color.getHSBColor(0.66f * (1f - t), 0.9f, 1f);
  }
}
