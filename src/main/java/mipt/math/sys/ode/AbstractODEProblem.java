/*
 * Keeps the interval endpoints x0 and x1; the getters throw IllegalStateException while an
 * endpoint is unset.
 */
package mipt.math.sys.ode;

import mipt.math.Number;

/**
* Base class for ODE problem. <br>
*/
public abstract class AbstractODEProblem implements ODEProblem
{
public AbstractODEProblem(){}
public AbstractODEProblem(double interval){setInterval(interval);}
public AbstractODEProblem(Number X0,Number X1)
 {
  setX0(X0);
  setX1(X1);
 }
 
 public final Number getX0()
  {
   if (x0==null) throw new IllegalStateException("x0 is not set to ODEProblem");
   return x0;
  }

 public final Number getX1()
 {
	 if (x1==null) throw new IllegalStateException("x1 is not set to ODEProblem");
   return x1;
 }
 
 public final double intervalLength()
  {
   return x1.doubleValue()-x0.doubleValue();
  }
 
 public void setInterval(double interval)
 { 
  // With x0 already set, only x1 moves: x0=2 and interval 3 give x1=5. Otherwise the interval
  // starts at zero.
  if (x0!=null)
   {
    setX1(x0.copy().add(interval));
   }
  else
   {
    setX0(Number.zero());
    setX1(Number.createScalar(interval));
   }
 }

 public void setX0(Number X0)
  { 
   x0=X0;
  }

 public void setX0(double X0)
  {
   setX0(Number.createScalar(X0));
  }
  
 public void setX1(Number X1)
 { 
  x1=X1;
 }
 
 public String toString()
  {
   return toStringInterval();
  }
 
 protected String toStringInterval()
  {
   // Uses the checked getters, so printing a problem with an unset endpoint throws.
   return "* "+getX0().toString()+" <x< "+getX1().toString();
  } 

 /**
  * Empty hook; DiffNonlinInitialProblem overrides it to clear the value held by its
  * differentiator.
  */
 public void clearRightPart(){}
 
 protected Number x0,x1;
}
