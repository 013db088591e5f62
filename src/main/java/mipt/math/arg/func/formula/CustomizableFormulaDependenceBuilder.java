/*
 * Declares a formula dependence builder whose named functions, operators and operations can be
 * replaced or added by name.
 */
package mipt.math.arg.func.formula;

import mipt.math.function.Function;
import mipt.math.function.Operation;
import mipt.math.function.Operator;

public interface CustomizableFormulaDependenceBuilder
		extends FormulaDependenceBuilder
{
	public void setFunction(String function,Function dependentFunction);
	
	public void setOperator(String oper,Operator operator);
	
	public void setOperation(String oper,Operation operation);
}
