package mipt.gui.graph.field;

import java.awt.Graphics2D;

import mipt.gui.graph.Graph;

/**
 * A field drawn on a {@link FieldPlot}: its function and the style of its values.
 */
public abstract class AbstractField {
  protected RealFieldFunction function;
  protected FieldStyle style = new FieldStyle();
  
  protected AbstractField(RealFieldFunction function) {
    this.function = function;
  }
  
  public RealFieldFunction getFunction() {
    return function;
  }
  
  public FieldStyle getStyle() {
    return style;
  }
  
  /** Draws the field in the plot area of the graph. */
  public abstract void draw(Graphics2D g, Graph graph);
}
