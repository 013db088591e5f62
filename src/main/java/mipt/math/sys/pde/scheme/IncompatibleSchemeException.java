package mipt.math.sys.pde.scheme;

/**
 * Exception for scheme which using has
 * been prohibited by some reasons.
 */
public class IncompatibleSchemeException
	extends Exception {
		
	/**
	 * Checked exception, so methods that throw it must declare it.
	 */
	public IncompatibleSchemeException(){
		super();
	}
	
	public IncompatibleSchemeException(String message){
		super(message);
	}
}
