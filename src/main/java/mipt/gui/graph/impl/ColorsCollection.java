package mipt.gui.graph.impl;

import java.awt.Color;

/**
 * The colours of a sequence of points (e.g. iterations): from blue at the first to red at the last one.
 */
public class ColorsCollection {
  protected int colorCount = 1;
  
  public void setColorCount(int count) {
    colorCount = count;
  }
  
  /** The colour of the index-th point (the indices beyond the count get the last colour). */
  public Color getColor(int index) {
    float t = colorCount <= 1 ? 1f : Math.max(0f, Math.min(1f, index / (float)(colorCount - 1)));
    return Color.getHSBColor(0.66f * (1f - t), 1f, 0.85f);
  }
}
