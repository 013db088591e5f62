/*
 * Field that hands all drawing to its fill renderer, passing the graph, its function and the
 * inherited style.
 */
package mipt.gui.graph.field;

import java.awt.Graphics2D;

import mipt.gui.graph.Graph;

/**
 * A scalar field drawn by a renderer.
 */
public class ScalarField extends AbstractField {
  protected FillScalarFieldRenderer renderer;
  
  public ScalarField(FillScalarFieldRenderer renderer, RealFieldFunction function) {
    super(function);
    this.renderer = renderer;
  }
  
  public void draw(Graphics2D g, Graph graph) {
    renderer.draw(g, graph, function, style);
  }
}
