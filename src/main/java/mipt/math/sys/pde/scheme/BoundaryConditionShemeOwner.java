package mipt.math.sys.pde.scheme;

/**
 * Interface for schemes' owner except boundary conditions.
 * Thus intarface doesn't require pattern or grid setting,
 * which is done automatically.
 */
public interface BoundaryConditionShemeOwner {
	/**
	 * Returns the scheme that supplies coefficients for boundary nodes.
	 */
	public Scheme getBoundaryScheme();
	public void setBoundaryScheme(Scheme boundaryScheme);
}
