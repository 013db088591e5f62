package mipt.math.sys.num.ode.solutions;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.ode.MutableODESolution;

/**
 * Use this class as superclass for creating your own ODE solutions which receive ODE process
 * information through addPoint but do not store it in the solution.
 * All the Solution methods return empty values (null, 0 or -1).
 */
public abstract class VirtualODESolution implements MutableODESolution
{
  public Number getArg(int i)
  {
    return null;
  }

  public Vector getArgs()
  {
    return null;
  }

  /**
   * Final and delegating to getMatrix, so a subclass that exposes data overrides getMatrix only.
   */
  public final Array getArray()
  {
    return getMatrix();
  }

  public Vector getComponent(int i)
  {
    return null;
  }

  public int getComponentCount()
  {
    return 0;
  }

  public Matrix getMatrix()
  {
    return null;
  }

  public Vector getPoint(int i)
  {
    return null;
  }

  public Number getPointComponent(int i, int j)
  {
    return null;
  }

  public int getPointCount()
  {
    return 0;
  }

  public int getStepCount()
  {
    return 0;
  }

  public void setPointCapacity(int pointCapacity) {}

  public void setPointCount(int pointCount) {}

  public void close(int exclusive) {}
  
  public Inexactitude getInexact(int i)
  {
    return null;
  }
  
  /**
   * Zero rather than null, so callers can use the deviation without a null check.
   */
  public Number getDeviation(int i)
  {
    return Number.zero();
  }
  
  /**
   * -1 marks an unknown iteration count, matching getStepCount and getPointCount of 0.
   */
  public int getIterationCount(int i)
  {
    return -1;
  }
}
