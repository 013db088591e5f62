package mipt.math.sys.num.ae.iter.param;

/**
 * Represents interface of a parametric method for iterational solution
 * of linear or nonlinear algebraic equations system.<br>
 * The concept of this parametric iterational method is that each time the
 * method should calculate the parameter (or parameters), then after that
 * it can run straightforward.  
 * 
 *
 */
public interface Variational {
}
