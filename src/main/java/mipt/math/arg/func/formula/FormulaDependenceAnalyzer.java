/*
 * Turns formula text into a DefaultDependence tree. setFormula starts a fresh dependence and hands
 * the text to the inherited analyzeFormula. The create methods build tree nodes from the
 * functions, operators and operations held in the current DependenceElements, and the getSupported
 * methods report their names and priorities. Variables are registered on the dependence being
 * built, so setFormula creates it before analysis runs. A shared static instance with lazily
 * created default elements backs the static getDependence helpers, while other instances create
 * their own default elements on first use. Two flags let text such as 1.5E+3 become one number and
 * let e and pi become constants.
 */
package mipt.math.arg.func.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.NamedArgument;
import mipt.math.arg.func.OperationDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.formula.FormulaAnalyzer;
import mipt.math.formula.OperatorName;
import mipt.math.function.Function;
import mipt.math.function.Operation;
import mipt.math.function.Operator;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.set.DefaultDependenceElements;
import mipt.math.function.set.DependenceElements;

public class FormulaDependenceAnalyzer
		extends FormulaAnalyzer
		implements CustomizableFormulaDependenceBuilder
{	
	/**
	 * Shared analyzer reused by every static getDependence call; getInstance creates it on demand.
	 */
	protected static FormulaDependenceAnalyzer instance;
	
	protected static DependenceElements defaultElements;
	
	/**
	 * Dependence under construction. setFormula replaces it with a new object each time, so
	 * dependences returned earlier are not altered by later formulas.
	 */
	protected DefaultDependence dependence = null;
	
	
	protected DependenceElements elements = null;

	
	private boolean checkExponentialNotation = true;
	
	private boolean checkMathConstants = true;
	
	private boolean allowSetAbsentArgument = false;
	
	
	public FormulaDependenceAnalyzer()
	{
		
	}

	public FormulaDependenceAnalyzer(String formula)
	{
		setFormula(formula);
	}

	public FormulaDependenceAnalyzer(String formula,
			DependenceElements elements )
	{
		// Elements are set before parsing because the analysis looks names up in them.
		setElements(elements);
		
		setFormula(formula);
	}

	
	public static final DependenceElements getDefaultElements()
	{
		if(defaultElements == null)
		{
			defaultElements = new DefaultDependenceElements();
		}
		return defaultElements;
	}

	public static void setDefaultElements(DependenceElements elements)
	{
		defaultElements = elements;
	}
	
	public static Dependence getDependence(
			String formula)
	{
		return getDependence(formula,null);
	}
	
	public static Dependence getDependence(
			String formula,
			DependenceElements elements)
	{
		// The shared instance keeps these elements after the call. A null argument picks the
		// static default set, not the instance's own lazily created one.
		getInstance().setElements(
				(elements == null) ? getDefaultElements() : elements);
		
		instance.setFormula(formula);
		
		return instance.getDependence();
	}
	
	public static final FormulaDependenceAnalyzer getInstance()
	{
		if(instance == null)
		{
			instance = new FormulaDependenceAnalyzer();
			
			instance.setCheckVariables(true);
		}
		
		return instance;
	}

	public void setElements(DependenceElements elements) 
	{
		this.elements = elements;
	}
	
	public DependenceElements getElements() 
	{
		if(elements == null)
		{
			initElements();
		}
		
		return elements;
	}
	
	protected void initElements()
	{
		elements = new DefaultDependenceElements();
	}
	
	/**
	 * Returns null when the elements hold no function under this name; funcArg must already be an
	 * Argument node.
	 */
	public Argument createFunction(String func, Object funcArg)
	{
		Function function = getElements().getFunction(func);
				
		if (function == null)
		{		
			return null;
		} 	
		else
		{
			FunctionDependent newFunction = 
				new FunctionDependent((Argument) funcArg, function);
			
			return newFunction;
		}
	}

	public Parameter createNumber(double num) 
	{
		return new Parameter(getElements().createNumber(num));
	}


	protected Argument createOperation(String oper, ArrayList args)
	{	
		Operation operation = 
				getElements().getOperation(oper);
		
		OperationDependent newOperation =  
				new OperationDependent(operation);

		// Arguments are added in list order, which becomes the operation's argument order.
		for (int i = 0; i < args.size(); i++)
		{
				newOperation.addArgument((Argument) args.get(i));
		}
		

		return newOperation;
	}

	public Argument createOperator(String oper, Argument pre, Argument post) 
	{
		Operator operator = getElements().getOperator(oper);
		
		// A tokenized exponent arrives as a named argument ending in E, the sign operator and a
		// number. For example, a name 1.5E, the operator + and a number printed as 3 join to
		// 1.5E+3, which parses to 1500.0. One Parameter then replaces the operator node.
		if(isCheckExponentialNotation() &&
				 ((operator instanceof PlusOperator) ||
				(operator instanceof MinusOperator)) &&
				 (post instanceof Parameter) &&
				 (pre instanceof NamedArgument))
		{
			String name = pre.toString();
			
			int n = name.length();
			
			if(name.substring(n-1,n).equalsIgnoreCase("E"))
			{
				try
				{
					return new Parameter(Double.parseDouble(
							name+oper+post.toString()));
				}
				catch (NumberFormatException e)
				{
					// not a number in exponential notation
				}
			}
		}
		
		OperatorDependent newOperator =
			new OperatorDependent(operator);
		
		newOperator.addArgument(pre);
		newOperator.addArgument(post);
			
		return newOperator;
	}

	public Argument createVariable(String varName) 
	{
		if(isCheckMathConstants())
		{
			Parameter constant = null;
			
			// Names e and pi are matched ignoring case. The registered argument is bound to the
			// constant, and that same registered argument is returned below.
			if(varName.equalsIgnoreCase("e"))
			{
				constant = createNumber(Math.E);
			}
			else
			if(varName.equalsIgnoreCase("pi"))
			{
				constant = createNumber(Math.PI);
			}
			
			if(constant != null)
			{
				((Dependent) dependence.
						registerArgument(varName)).setArgument(constant);
			}		
		}
		
		// With no dependence under construction, the variable cannot be registered and reads as
		// zero.
		if(dependence == null) 
		{
			return createNumber(0.0);
		}
		
		return dependence.registerArgument(varName);
	}
	
	public final Dependence getDependence()
	{
		return dependence;
	}

	protected String[] getSupportedFunctions()
	{
		List<String> list = getElements().getFunctionNames();
		
		String[] arr = new String[list.size()];
		
		return list.toArray(arr);
	}
	
	protected String[] getSupportedOperations()
	{
		List<String> list = getElements().getOperationNames();
		
		String[] arr = new String[list.size()];
		
		return list.toArray(arr);
	}

	protected OperatorName[] getSupportedOperators()
	{
		List<String> names = null;
		
		List<Map.Entry<String, Operator>> operators = null;
		
		int n;
		
		// DefaultDependenceElements give name and operator pairs directly; other element sets are
		// queried by name for each operator.
		if(getElements() instanceof DefaultDependenceElements)
		{
			operators = ((DefaultDependenceElements) getElements()).
					getOperators();
		
			n = operators.size();
		}
		else
		{
			names = getElements().getOperatorNames();
			
			n = names.size();
		}

		OperatorName[] supportedOperatorNames = new OperatorName[n];
		
		for (int i = 0; i < n; i++)
		{
			String name = (names == null) ? operators.get(i).getKey() : names.get(i);
			
			Operator oper = (names == null) ? operators.get(i).getValue() : getElements().getOperator(name);
					
					
			// Carries each operator's own priority to the analyzer under the name it is registered
			// with.
			supportedOperatorNames[i] = new OperatorName(
				name,
				oper.getPriority()
			); 
		}
		
		return supportedOperatorNames;
	}

	public void setFormula(String formula)
	{
		if(formula == null)
		{
			throw new IllegalArgumentException(
					"Formula wasn't set. Formula == null.");
		}
		
		// The absent-argument flag is copied now, so changing it later affects only formulas set
		// afterwards.
		dependence = new DefaultDependence();
		
		dependence.setAllowSetAbsentArgument(isAllowSetAbsentArgument());
		
		// The root node returned by the analysis becomes the dependence result.
		dependence.setResult(analyzeFormula(formula));
	}
	
	/**
	 * Changes go to the elements object, which may be shared with other analyzers, and are seen by
	 * later setFormula calls.
	 */
	public void setFunction(String funcName, Function function)
	{
		getElements().setFunction(funcName,function);
	}

	public void setOperation(String operName, Operation operation)
	{
		getElements().setOperation(operName,operation);
	}

	public void setOperator(String operName, Operator operator)
	{
		getElements().setOperator(operName,operator);
	}
	
	public final boolean isCheckExponentialNotation()
	{
		return checkExponentialNotation;
	}
	
	public void setCheckExponentialNotation(boolean isCheck)
	{
		checkExponentialNotation = isCheck;
	}

	public final boolean isCheckMathConstants()
	{
		return checkMathConstants;
	}

	public void setCheckMathConstants(boolean checkMathConstants)
	{
		this.checkMathConstants = checkMathConstants;
	}

	public final boolean isAllowSetAbsentArgument()
	{
		return allowSetAbsentArgument;
	}

	public final void setAllowSetAbsentArgument(boolean allowSetAbsentArgument)
	{
		this.allowSetAbsentArgument = allowSetAbsentArgument;
	}
	
}
