package mipt.gui.graph.plot;

import java.awt.Color;

import mipt.gui.graph.primitives.Dot;
import mipt.gui.graph.primitives.LineStyle;

/**
 * How a curve is drawn: the dots at its points, the lines between them (none if the line style is null)
 * and how many points are skipped between two dots.
 */
public class CurveStyle {
  protected Dot dot;
  protected LineStyle lineStyle;
  protected int dotSkip;
  
  /**
   * Keeps the given objects as they are; a null lineStyle means dots only, and getColor then gives
   * null.
   */
  public CurveStyle(Dot dot, LineStyle lineStyle, int dotSkip) {
    this.dot = dot;
    this.lineStyle = lineStyle;
    this.dotSkip = dotSkip;
  }
  
  public Dot getDot() {
    return dot;
  }
  
  public LineStyle getLineStyle() {
    return lineStyle;
  }
  
  public int getDotSkip() {
    return dotSkip;
  }
  
  /** The colour of the curve: of its lines (null if it has no lines). */
  public Color getColor() {
    return lineStyle == null ? null : lineStyle.getColor();
  }
}
