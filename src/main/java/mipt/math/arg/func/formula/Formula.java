package mipt.math.arg.func.formula;

/**
 * Formula interface (e.g. "y=2*x+log(2,z)", "sin(2*x)", "3*(x+y)/(z-4)"),
 * which can analize the MathForm and extract the Dependence from it.
 */
public interface Formula
{	
	/**
	 * Takes int account the String with mathematical formula to perform its 
	 * analyzing.
	 */
	public void setFormula(String formula);
	
}
