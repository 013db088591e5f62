package mipt.math.sys.ode;

import mipt.math.array.Vector;

/**
* Base class for initial value ODE problem. <br>
*/

public interface InitialProblem extends ODEProblem
{
 /**
  * The state at getX0(), the start of the interval.
  */
 Vector getInitial();
 void setInitial(Vector Y0);
}
