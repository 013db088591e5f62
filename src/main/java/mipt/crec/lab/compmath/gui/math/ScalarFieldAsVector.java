package mipt.crec.lab.compmath.gui.math;

import mipt.gui.graph.field.RealFieldFunction;
import mipt.math.array.Vector;

/**
 * Scalar field whose node values are the elements of a vector: with xThenY the x index is the outer one
 * (element x*yCount + y), otherwise the y index is (element y*xCount + x, x changing fastest).
 */
public class ScalarFieldAsVector extends RealFieldFunction {
  protected Vector field;
  protected boolean xThenY = true;
  
  public void setXThenY(boolean xThenY) {
    this.xThenY = xThenY;
  }
  
  /** Sets the values: xCount nodes along x, the vector's size / xCount along y. */
  public void setField(Vector field, int xCount) {
    this.field = field;
    setXCount(xCount);
    setYCount(field.size() / xCount);
  }
  
  public double getValueAt(int xIndex, int yIndex) {
    return field.get(xThenY ? xIndex * yCount + yIndex : yIndex * xCount + xIndex).doubleValue();
  }
  
  public void removeAll() {
    super.removeAll();
    field = null;
  }
}
