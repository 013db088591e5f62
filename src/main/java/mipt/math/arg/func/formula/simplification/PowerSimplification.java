/*
 * Merges nested powers into one power whose exponent is a product node, working bottom-up:
 * operands are simplified first, then the node itself is checked. Both the power operator form and
 * PowFunction with a fixed power are handled, in any mix of inner and outer. Elements must be set
 * before a PowFunction is met, because its power is turned into a number through them. Untouched
 * nodes are returned as the same objects, so only changed paths are copied.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.DependenceElements;

/**
 *   Analizer of functions having exponent power. It goes up the hierarchy,
 * and when it gets of the fuction argument, it creates the constant
 * new object of "Parameter" class, set to the power of the function. 
 * This instance becomes the first argument for the upper object
 * of OperatorDependent class, where it is multiplied to the argument
 * of the latter. For example, the instance of the class (x^3)^4
 * can be simplified to x^(3*4)=x^12.
 */
public class PowerSimplification
		extends Simplification
{
	/**
	 * Makes number objects from PowFunction powers; set through setElements, for example by
	 * FormulaSimplifier.
	 */
	private DependenceElements elements;
	

	public PowerSimplification()
	{
		this(null);
	}
	
	public PowerSimplification(SimplificationListener listener)
	{
		super(listener);
	}
	
	protected final DependenceElements getElements()
	{
		return elements;
	}
	
	public void setElements(DependenceElements elements)
	{
		this.elements = elements;
	}


	protected Argument analizeArgument(Argument argument)
	{
		if (argument instanceof OperatorDependent)
		{
			OperatorDependent operatorDependent = (OperatorDependent) argument;
			
			Operator operator = operatorDependent.getOperator();
			
			// Operands are simplified first, so a chain like ((x^2)^3)^4 collapses its inner
			// levels before this node is checked.
			Argument operand1 = analizeArgument(operatorDependent.getArgument(0));
			
			Argument operand2 = analizeArgument(operatorDependent.getArgument(1));
			
			if(operator instanceof PowOperator)
			{
				// Example: (x^3)^4 becomes x^(3*4), reusing this node's operator. The product
				// stays a MultOperator node and is not computed here.
				if(operand1 instanceof OperatorDependent && 
					((OperatorDependent) operand1).getOperator()
						instanceof PowOperator)
				{
					formulaChanged();
					
					return new OperatorDependent(
						operator,
						((OperatorDependent) operand1).getArgument(0),
						new OperatorDependent((new MultOperator()),
							((OperatorDependent) operand1).getArgument(1),
							operand2));
				}
				else
				if(operand1 instanceof FunctionDependent && 
						((FunctionDependent) operand1).getFunction()
							instanceof PowFunction)
				{
					// Example: a PowFunction base with power 3 over x, raised to 4, gives x^(3*4),
					// with the 3 made through the elements.
					PowFunction function = (PowFunction) 
							((FunctionDependent) operand1).getFunction();
					
					formulaChanged();
					
					return new OperatorDependent(
						operator,
						(((FunctionDependent) operand1).getArgument()),
						new OperatorDependent(new MultOperator(),
							newParameter(getElements().
									createNumber(function.getPower())),
							operand2));
				}
			}
			
			// Identity checks detect unchanged operands, so the original node is kept.
			if(operatorDependent.getArgument(0) == operand1 &&
					operatorDependent.getArgument(1) == operand2)
			{
				return operatorDependent;
			}
			
			return  new OperatorDependent(
				operator, operand1, operand2);
		}
		else
		if(argument instanceof FunctionDependent)
		{
			FunctionDependent functionDependent = (FunctionDependent) argument;
			
			Function function = functionDependent.getFunction();
			
			Argument arg = analizeArgument(functionDependent.getArgument());
			
			if(function instanceof PowFunction)
			{
				mipt.math.Number pow = 
					getElements().createNumber(((PowFunction)function).getPower());
				
				// Example: a fixed power n applied to x^b gives x^(b*n).
				if(arg instanceof OperatorDependent &&
					((OperatorDependent) arg).getOperator()
						instanceof PowOperator)
				{
					formulaChanged();
					
					return new OperatorDependent(
						new PowOperator(),
							((OperatorDependent) arg).getArgument(0),
							new OperatorDependent(new MultOperator(),
									((OperatorDependent) arg).getArgument(1),
									new Parameter(pow)));
				}
				else
				if(arg instanceof FunctionDependent &&
					((FunctionDependent) arg).getFunction()
					instanceof PowFunction)
				{
					// Two fixed powers, inner m and outer n, give x^(m*n) with both as Parameters.
					// For m=2 and n=3 that is x^(2*3).
					Function argFunction = 
							((FunctionDependent) arg).getFunction();
					
					mipt.math.Number argPow = getElements().createNumber(
							((PowFunction)argFunction).getPower());
					
					formulaChanged();
					
					return new OperatorDependent(
						new PowOperator(),
						((FunctionDependent) arg).getArgument(),
						new OperatorDependent(new MultOperator(),
							new Parameter(argPow),
							new Parameter(pow)));  
				}
			}

			// Uses the same object check as for operators; a new FunctionDependent is made only
			// when the argument changed.
			if(functionDependent.getArgument() == arg)
			{
				return functionDependent;
			}
			
			return new FunctionDependent(arg, function);
		}
		
		return argument;
	}

	/**
	 * Delegates unchanged to the base class simplify.
	 */
	public DefaultDependence simplify(DefaultDependence formula)
	{
		return super.simplify(formula);
	}
	
}
