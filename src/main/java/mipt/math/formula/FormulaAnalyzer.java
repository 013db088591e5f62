/*
 * Parses a formula string into an Argument tree by recursive splitting. Subclasses supply the
 * operator table, the function and operation names, and node construction. Spaces are removed
 * first. Each part is then tried in turn as a bracketed whole, a binary operator at bracket depth
 * zero, a leading function call, a comma-separated operation, a number, and finally a variable.
 * Each step recurses on the substrings it cuts out, so the tree mirrors the bracket and priority
 * structure.
 */
package mipt.math.formula;

import java.util.ArrayList;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;

public abstract class FormulaAnalyzer 

{
	/**
	 * Off by default. When on, a leaf that still contains a bracket is rejected as an unknown
	 * function or operation.
	 */
	private boolean checkVariables = false;
	
	public Argument analyzeFormula(String expression)
	{
		// Every space is deleted, not only outer ones, so "sin (x)" and "sin(x)" parse alike.
		expression = expression.trim();
		StringBuffer buffer = new StringBuffer(expression);
		int indexOfSpace = 0;
		while (true)
		{
			indexOfSpace = buffer.indexOf(" ");
			if (indexOfSpace == -1) break;
			buffer.deleteCharAt(indexOfSpace);
		}
		return analyzePart(buffer.toString());
	}
	
	private Argument analyzePart(String expression)
	{
		// process incorrect exrpressions
		if (expression == null || expression.length() == 0)
		{
			// An empty part is not an error here: it yields null and the caller decides, e.g. for
			// the empty left side of "-x".
			return null;
		}
		
		// expression elements
		OperatorName maxOperator = new OperatorName();
		ArrayList operands = new ArrayList();
		int pos = -1;
		int prevPos = -1;
		int brack1 = 0;
		int brack2 = 0;
		int lastPos = -1;
		final OperatorName[] operators = getSupportedOperators();
		final String[] functions = getSupportedFunctions();
		final String[] operations = getSupportedOperations();
		
		// Outer brackets are stripped only when the bracket opened at position 0 closes at the
		// last character. "(a+b)" becomes "a+b", while "(a)+(b)" balances early at index 2 and is
		// kept.
		lastPos = expression.length() - 1;
		// if expr begins with open bracket and ends with close bracket
		if (expression.indexOf('(') == 0
				&& expression.lastIndexOf(')') == lastPos)
		{
			// check if first open br connates with last close br
			for (int i = 0; i <= lastPos; i++)
				{
					char c = expression.charAt(i);
					if (c == '(')
					{
						brack1++;
					}
					if (c == ')')
					{
						brack2++;
					}
					// if yes, so we can get rid of brackets
					if (brack1 == brack2 && i == lastPos)
					{
						Argument exrpession = analyzePart(expression
								.substring(1, lastPos));
						checkBracketsOperand(exrpession);
						return exrpession;
					}
					else if (brack1 == brack2)
					{
						break;
					}
				}
		}
		
		// no operator found yet
		maxOperator.priority = -1;
		// find operators in expr
		for (int i = 0, index = -1; i < operators.length; i++)
		{
			// Among operators outside any bracket, the one with the lowest priority value wins,
			// and among equal priorities the rightmost one, so "a-b-c" splits as (a-b) - c. Each
			// operator's occurrences are walked right to left with lastIndexOf.
			String oper = operators[i].name;
			for (index = expression.lastIndexOf(oper); index >= 0; index = expression.lastIndexOf(oper, index - 1))
			{
				// check brackets balance.
				brack1 = 0;
				brack2 = 0;
				// Depth at an occurrence is the count of '(' minus ')' up to and including it;
				// only zero counts as outside brackets.
				for (int j = 0; j <= index; j++)
				{
					char c = expression.charAt(j);
					if (c == '(')
					{
						brack1++;
					}
					if (c == ')')
					{
						brack2++;
					}
				}
				
				// if expr indeed operand and not inside brackets...
				if (brack1 - brack2 == 0
						&& (maxOperator.priority == operators[i].priority
								&& prevPos < index
								|| maxOperator.priority > operators[i].priority || maxOperator.priority == -1)
						//scientific numbers like 2.5E+1 shouldn't be broken up to float item 2,5 and operation E^1.0.
						&& (!oper.equals("+") && !oper.equals("-") || index == 0 || index == lastPos || Character.toUpperCase(expression.charAt(index - 1)) != 'E' || !Character.isDigit(expression.charAt(index + 1)))
						)
				{
					// prevPos records where the chosen operator sits, for the split below.
					prevPos = index;
					maxOperator = operators[i];
				}
			}
		}
		
		if (maxOperator.priority > -1) // if maxOperator has been found -> we should build expr tree
		{
			// Splits around the chosen operator. An empty side becomes null, which is accepted
			// only left of + or - and on either side of =.
			String pre = expression.substring(0, prevPos);
			String post = expression.substring(prevPos + maxOperator.name.length());
			Argument operand1 = analyzePart(pre); 
			checkOperatorOperand(operand1, maxOperator, true);
			Argument operand2 = analyzePart(post); 
			checkOperatorOperand(operand2, maxOperator, false);
			Argument node = createOperator(maxOperator.name, operand1, operand2);
			return node;
		}
		
		for (int i = 0, index = -1; i < functions.length; i++)
		{
			// seek function which should go first in an expr
			index = expression.indexOf(functions[i]);
			// A function is recognised only at the very start of the part, and its whole remainder
			// must be one bracketed argument. E.g. "sin(x)" yields "(x)", whose brackets the
			// recursion strips.
			if (index == 0)
			{
				brack1 = 0;
				brack2 = 0;
				// check brackets balance.
				for (int j = 0; j <= index; j++)
				{
					char c = expression.charAt(j);
					if (c == '(') brack1++;
					if (c == ')') brack2++;
				}
				// if there are not open brackets
				if (brack1 - brack2 == 0)
				{
					// build folowing expree tree
					String post = expression.substring(index + functions[i].length());
					 checkFunction(functions[i], post);
					Argument child = analyzePart(post);
					Argument node = createFunction(functions[i], child);
					return node;
				}
			}
		}
		for (int i = 0, index = -1, j = 0; i < operations.length; i++)
		{
			// seek operation
			index = expression.indexOf(operations[i]);
			// An operation may appear anywhere at depth zero. Its operands are read from just
			// after its name and opening bracket up to the last character, which is taken as the
			// closing bracket.
			if (index >= 0)
			{
				brack1 = 0;
				brack2 = 0;
				for (int k = 0; k <= index; k++)
				{
					char c = expression.charAt(k);
					if (c == '(') brack1++;
					if (c == ')') brack2++;
				}
				// if there are not open brackets
				if (brack1 - brack2 == 0)
				{
					// find all the operation operands...
					j = index + operations[i].length() + 1;
					String pre = "";
					while (j < expression.length() - 1)
					{
						pre = "";
						int depth = 0;
						while (j < lastPos && (depth > 0 || expression.charAt(j) != ','))
						{
							char c = expression.charAt(j);
							if (c == '(') depth++;
							if (c == ')') depth--;
							pre += c;
							j++;
						}
						j++;
						if (pre != "")
						{
							operands.add(analyzePart(pre));
						}
					}
					Argument node = createOperation(operations[i], operands);
					return node;
				}
			}
		}
		try
		{
			// A part with no operator, function or operation becomes a number if
			// Double.parseDouble accepts it, e.g. "2.5E+1"; otherwise it becomes a variable.
			Parameter par = createNumber(Double.parseDouble(expression));
			return par;
		}
		catch (NumberFormatException e)
		{
			checkVariable(expression);
			Argument variable = createVariable(expression);
			return variable;
		}
	}
	
	/**
	 * Passes any non-null operand. A null operand is allowed left of + or - as a unary sign, and
	 * on either side of =; otherwise an IllegalArgumentException names the operator and the side.
	 */
	protected void checkOperatorOperand(Argument opertand, OperatorName operator, boolean preposition)
	{
		if (opertand != null) return;
		if (preposition)
		{
			if (operator.name.equals("+") || operator.name.equals("-"))
			{
				return;
			}
		}
		if (operator.name.equals("="))
		{
			return;
		}
		throw new IllegalArgumentException("Operator \"" + operator.name + "\" has null " + (preposition ? "pre-" : "post-") + "operand.");
	}
	
	protected void checkBracketsOperand(Argument opertand)
	{
		if (opertand == null)
		{
			throw new IllegalArgumentException("There is empty expression inside brackets: ().");
		}
	}
	
	/**
	 * Requires the text after a function name to be a non-empty bracketed argument such as "(x)".
	 * The inputs "", "x", "(x" and "()" all throw.
	 */
	protected void checkFunction(String functionName, String argument)
	{
		if (argument == null || argument.length() == 0)
		{
			throw new IllegalArgumentException("Function assignment is incomplete: " + functionName + "...");
		}
		if (!argument.startsWith("("))
		{
			throw new IllegalArgumentException("Function assignment is incorrect: " + functionName + "..." + argument);			
		}
		if (!argument.endsWith(")"))
		{
			throw new IllegalArgumentException("Function assignment is incorrect: " + functionName + argument + "...");			
		}
		if (argument.equals("()"))
		{
			throw new IllegalArgumentException("Function assignment is incomplete. Argument wasn't set: " + functionName + "(...)");			
		}

	}
	
	protected void checkVariable(String expression)
	{
		if (!shouldCheckVariables()) return;
		if (expression.indexOf('(') >= 0 || expression.indexOf(')') >= 0)
		{
			throw new IllegalArgumentException("This function or operation is not supported: " + expression);
		}
	}
	
	/**
	 * Each operator has a name and a priority. Lower values bind more loosely, since the split
	 * happens at the lowest one.
	 */
	protected abstract OperatorName[] getSupportedOperators();

	protected abstract String[] getSupportedFunctions();
	
	protected abstract String[] getSupportedOperations();

	protected abstract Parameter createNumber(double value);
	
	protected abstract Argument createVariable(String expression);

	protected abstract Argument createOperator(String operator, Argument preOperand, Argument postOperand);

	protected abstract Argument createFunction(String function, Object argument);
	
	protected abstract Argument createOperation(String operation, ArrayList operands);

	public final boolean shouldCheckVariables()
	{
		return checkVariables;
	}

	public void setCheckVariables(boolean checkVariables)
	{
		this.checkVariables = checkVariables;
	}
}
