package mipt.gui.graph.field;

import java.awt.Color;

/**
 * The colours of the values of a field: from blue at the least value of the range set to red at the greatest one.
 */
public class FieldStyle {
  protected double valueMin = Double.NaN, valueMax = Double.NaN;
  
  public void setValueMinMax(double min, double max) {
    valueMin = min;
    valueMax = max;
  }
  
  /** The colour of the value. */
  public Color getColor(double value) {
    float t = valueMax > valueMin ? (float)Math.max(0., Math.min(1., (value - valueMin) / (valueMax - valueMin))) : 0.5f;
    return Color.getHSBColor(0.66f * (1f - t), 0.9f, 1f);
  }
}
