package mipt.gui.graph.plot;

/**
 * A curve of a plot: its points with the way they are joined (the renderer), and its style.
 */
public class Curve {
  protected CurveRenderer renderer;
  protected CurveStyle style;
  
  public Curve(CurveRenderer renderer, CurveStyle style) {
    this.renderer = renderer;
    this.style = style;
  }
  
  public CurveRenderer getRenderer() {
    return renderer;
  }
  
  public void setRenderer(CurveRenderer renderer) {
    this.renderer = renderer;
  }
  
  public CurveStyle getStyle() {
    return style;
  }
}
