package mipt.math.sys.ode;

/**
* Base class for boundary value ODE problem. <br>
*/

public interface BoundaryODEProblem extends BoundaryProblem,ODEProblem {}
