/*
 * Removes factors, divisors and bases equal to one by walking the argument tree recursively. It
 * also rewrites a product with unary minus one as a unary minus of the other factor. Each rewrite
 * reports formulaChanged so the caller can rerun the pass. Branches that do not match are rebuilt
 * as new nodes with analyzed children.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.DependenceElements;

/**
 * Simplifies multiplication or division by 1 or by (-1).
 */
public class OneSimplification 
		extends Simplification
{
	/**
	 * Returned by getElements; analizeArgument does not read it.
	 */
	private DependenceElements elements;
	
	
	public OneSimplification()
	{
		
	}
	
	public OneSimplification(SimplificationListener listener)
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
			
			Argument dependentArgumnet1 = operatorDependent.getArgument(0);
			
			Argument dependentArgumnet2 = operatorDependent.getArgument(1);
			
			if(operator instanceof MultOperator)
			{
				// Example: 1*(x/1) drops the left factor and recurses, so x/1 becomes x in the
				// same call.
				if(dependentArgumnet1 instanceof Parameter && 
					dependentArgumnet1.getValue().equals(getOne()))
				{
					formulaChanged();
					
					return analizeArgument(dependentArgumnet2);
				}
				else
				if(dependentArgumnet1 instanceof OperatorDependent &&
						((OperatorDependent)dependentArgumnet1).getOperator() 
						instanceof MinusOperator)
				{
						OperatorDependent operDependent = (OperatorDependent) 
								dependentArgumnet1;
						
						// A unary minus is stored with a null first argument. Example: (-1)*y
						// becomes -y. The y itself is not analyzed here, so its rewrites wait for
						// the next call.
						if(operDependent.getArgument(0) == null &&
								getOne().equals(
										operDependent.getArgument(1).getValue()))
						{
							formulaChanged();
						
							return new OperatorDependent(
								operDependent.getOperator(),
								null,
								dependentArgumnet2);
						}						
				}
				// Reached when the left factor matched neither case, or was a unary minus of
				// something other than one.
				if(dependentArgumnet2 instanceof Parameter && 
					dependentArgumnet2.getValue().equals(getOne()))
				{
					formulaChanged();
					
					return analizeArgument(dependentArgumnet1);
				}
				else
				if(dependentArgumnet2 instanceof OperatorDependent &&
						((OperatorDependent)dependentArgumnet2).getOperator() 
						instanceof MinusOperator)
				{
						OperatorDependent operDependent = (OperatorDependent) 
								dependentArgumnet2;
						
						if(operDependent.getArgument(0) == null &&
								getOne().equals(
										operDependent.getArgument(1).getValue()))
						{
							formulaChanged();
						
							return new OperatorDependent(
								operDependent.getOperator(),
								null,
								dependentArgumnet1);
						}						
				}
			}
			else
			if(operator instanceof DivideOperator)
			{
				// Example: (x*1)/1 returns x*1 unanalyzed; the repeated call in the simplifier
				// removes the remaining factor.
				if(dependentArgumnet2 instanceof Parameter && 
					dependentArgumnet2.getValue().equals(getOne()))
					{
					
						formulaChanged();
				
						return dependentArgumnet1;
					}
			}
			else
			if(operator instanceof PowOperator)
			{
				// Example: 1^x returns the Parameter one, whatever the exponent.
				if(dependentArgumnet1 instanceof Parameter && 
						dependentArgumnet1.getValue().equals(getOne()))
					{
							formulaChanged();
						
							return dependentArgumnet1;
					}				
			}
			

			// No rewrite here. The node is rebuilt with analyzed operands, so a new object is
			// returned even when nothing changes.
			return new OperatorDependent(
					operator,
					analizeArgument(dependentArgumnet1),
					analizeArgument(dependentArgumnet2));
		}
		else
		if(argument instanceof FunctionDependent)
		{
			FunctionDependent function = (FunctionDependent) argument;
			
			Function func = function.getFunction();
			
			Argument functionArgument = function.getArgument();
			
			// A power function whose power is 1 is replaced by its argument, which is not analyzed
			// in this call.
			if((func instanceof PowFunction))
			{
				if(((PowFunction)func).getPower() == 1)
				{
					formulaChanged();
					
					return functionArgument;
				}
			}
			
			return new FunctionDependent(
				analizeArgument(functionArgument),
				function.getFunction());
		}
		
		// Parameters, variables and null unary-minus slots are returned unchanged.
		return argument;
	}

}
