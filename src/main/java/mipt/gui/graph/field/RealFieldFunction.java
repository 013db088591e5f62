package mipt.gui.graph.field;

/**
 * A scalar field on the grid of xCount by yCount nodes evenly spread from (xMin, yMin) to (xMax, yMax).
 */
public abstract class RealFieldFunction implements ScalarFieldFunction {
  protected int xCount, yCount;
  protected double xMin, xMax, yMin, yMax;
  
  /** An empty field on the unit square. */
  public RealFieldFunction() {
    this(0, 0, 0., 1., 0., 1.);
  }
  
  public RealFieldFunction(int xCount, int yCount, double xMin, double xMax, double yMin, double yMax) {
    this.xCount = xCount;
    this.yCount = yCount;
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
  }
  
  public int getXCount() {
    return xCount;
  }
  
  public void setXCount(int xCount) {
    this.xCount = xCount;
  }
  
  public int getYCount() {
    return yCount;
  }
  
  public void setYCount(int yCount) {
    this.yCount = yCount;
  }
  
  /** The x of the nodes of the index. */
  public double getXCoord(int xIndex) {
    return xMin + (xMax - xMin) * xIndex / (xCount - 1);
  }
  
  /** The y of the nodes of the index. */
  public double getYCoord(int yIndex) {
    return yMin + (yMax - yMin) * yIndex / (yCount - 1);
  }
  
  /** Removes the values: the grid gets no nodes. */
  public void removeAll() {
    setXCount(0);
    setYCount(0);
  }
}
