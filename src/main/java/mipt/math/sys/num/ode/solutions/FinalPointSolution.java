/*
 * Keeps only the latest point handed to addPoint, so a solver run leaves just its final argument
 * and state vector. Every per-index getter ignores its index and answers from that one point.
 * getPointCount is always 1, while getStepCount reports the last index plus one. Inexactitude is
 * not kept: getInexact returns null, the deviation is zero and the iteration count is -1.
 */
package mipt.math.sys.num.ode.solutions;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.ode.MutableODESolution;

public class FinalPointSolution implements MutableODESolution
{
  protected Number finalX;
  protected Vector finalY;
  /**
   * -1 means no point was added yet, so getStepCount returns 0 before the first addPoint.
   */
  protected int lastPoint = -1;

  public FinalPointSolution()
  {
  }

  public FinalPointSolution(Number x, Vector y, int index, Inexactitude inexact)
  {
    addPoint(x, y, index, inexact);
  }

  public void addPoint(Number x, Vector y, int index, Inexactitude inexact)
  {
    finalX = x;
    finalY = y;
    // The index replaces the earlier one rather than adding to a count, so the step count follows
    // the caller's numbering: an index of 9 gives getStepCount 10.
    lastPoint = index;
  }

  protected Vector createVector(Number[] array)
  {
    return new DefaultVector(array);
  }

  public Number getArg(int i)
  {
    return finalX;
  }

  public Vector getArgs()
  {
    return createVector(new Number[] {finalX});
  }

  public final Array getArray()
  {
    return getMatrix();
  }

  public Vector getComponent(int i)
  {
    return createVector(new Number[] {finalY.get(i)});
  }

  public final int getComponentCount()
  {
    return finalY.size();
  }

  public Matrix getMatrix()
  {
    return new ColumnMatrix(new Vector[] {finalY});
  }

  public Vector getPoint(int i)
  {
    return finalY;
  }

  public Number getPointComponent(int i, int j)
  {
    return finalY.get(j);
  }

  public int getPointCount()
  {
    return 1;
  }

  public int getStepCount()
  {
    return lastPoint + 1;
  }

  public void setPointCapacity(int pointCapacity) {} //nothing to implement

  public void setPointCount(int pointCount)
  {
    // Keeps getStepCount equal to pointCount, matching the index-plus-one rule used by addPoint.
    lastPoint = pointCount - 1;
  }

  public void close(int exclusive) {} //nothing to do
  
  public Inexactitude getInexact(int i)
  {
    return null;
  }
  
  public Number getDeviation(int i)
  {
    return Number.zero();
  }
  
  public int getIterationCount(int i)
  {
    return -1;
  }
}
