package mipt.math.sys.pde.scheme;

/**
 * Scheme for boundary condition. it must 
 * that pattern is used to take into account boundary
 * conditions.
 *
 * @param <P>	pattern of the scheme
 */
public interface BoundaryConditionScheme<P extends Pattern>
	extends Scheme<P>{

}
