package mipt.gui.graph.field;

/**
 * The values of a scalar field on the nodes of a rectangular grid (x index from 0, y index from 0 at the bottom).
 */
public interface ScalarFieldFunction {
  
  int getXCount();
  
  int getYCount();
  
  double getValueAt(int xIndex, int yIndex);
}
