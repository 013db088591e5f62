package mipt.gui.graph.field;

/**
 * The components of a vector field on the nodes of a rectangular grid.
 */
public interface VectorFieldFunction {
  
  double getXValueAt(int xIndex, int yIndex);
  
  double getYValueAt(int xIndex, int yIndex);
}
