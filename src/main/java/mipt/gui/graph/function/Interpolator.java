package mipt.gui.graph.function;

import java.util.Arrays;

/**
 * The table of the points {x, y} of a curve in the order they were added (the table may be longer than the
 * number of points, its real size), and the linear interpolation between them.
 */
public class Interpolator {
  protected double[][] dataTable;
  protected int realSize;
  
  public Interpolator(double[][] data) {
    setDataTable(data);
  }
  
  /** Makes the rows of data (null for none) the points. */
  public synchronized void setDataTable(double[][] data) {
    dataTable = data == null ? new double[0][] : data;
    realSize = dataTable.length;
  }
  
  public synchronized void addPoint(double[] point) {
    if (realSize == dataTable.length) dataTable = Arrays.copyOf(dataTable, Math.max(16, 2 * realSize));
    dataTable[realSize++] = point;
  }
  
  public synchronized void removeAllPoints() {
    setDataTable(null);
  }
  
  /** The table whose first {@link #getRealSize()} rows are the points. */
  public double[][] getDataTable() {
    return dataTable;
  }
  
  public int getRealSize() {
    return realSize;
  }
  
  /** The points in their order. */
  public synchronized double[][] getPoints() {
    return Arrays.copyOf(dataTable, realSize);
  }
  
  /**
   * The y of the curve at x: linear between the first two neighbour points whose x values enclose x,
   * NaN if there are none.
   */
  public double getValue(double x) {
    double[][] p = getPoints();
    for (int i = 0; i < p.length; i++) {
      if (p[i][0] == x) return p[i][1];
      if (i > 0 && (p[i - 1][0] - x) * (p[i][0] - x) < 0)
        return p[i - 1][1] + (p[i][1] - p[i - 1][1]) * (x - p[i - 1][0]) / (p[i][0] - p[i - 1][0]);
    }
    return Double.NaN;
  }
}
