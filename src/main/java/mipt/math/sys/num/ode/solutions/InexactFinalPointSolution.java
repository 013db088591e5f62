/*
 * Adds the inexactitude of the last point to final-point storage. Its getters ignore the index and
 * fall back to Inexactitude.EXACT when none was given, so deviation and iteration count are read
 * without a null check.
 */
package mipt.math.sys.num.ode.solutions;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;

public class InexactFinalPointSolution extends FinalPointSolution
{
  protected Inexactitude finalInexact;

  public InexactFinalPointSolution()
  {
  }

  public InexactFinalPointSolution(Number x, Vector y, int index, Inexactitude inexact)
  {
    super(x, y, index, inexact);
  }

  public void addPoint(Number x, Vector y, int index, Inexactitude inexact)
  {
    super.addPoint(x, y, index, inexact);
    // Replaced on every call, so a later null inexactitude clears an earlier one.
    finalInexact = inexact;
  }

  public final Inexactitude getInexact(int i)
  {
    return (finalInexact == null) ? Inexactitude.EXACT : finalInexact;
  }
  
  public final Number getDeviation(int i)
  {
    return getInexact(i).getDeviation();
  }
  
  public final int getIterationCount(int i)
  {
    return getInexact(i).getIterationCount();
  }
}
