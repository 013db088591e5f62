/*
 * Runs a list of rewrite passes over a DefaultDependence until a full pass through the list
 * changes nothing. Each simplification is called repeatedly while it reports a change through the
 * formulaChanged callback, which raises both the per-call flag and the per-pass flag. Three limits
 * can stop the run early, and breakStatus records which one fired. getSimplified returns the last
 * tree either way.
 */
package mipt.math.arg.func.formula.simplification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mipt.math.arg.func.DefaultDependence;
import mipt.math.function.set.DependenceElements;

/**
 * Formula simplifier. It applies the list of simplifications to a
 * DefaultDependence repeatedly until the formula stops changing or
 * one of the limits is exceeded.
 */
public class FormulaSimplifier
		implements SimplificationListener
{
	public static boolean DEBUG = false;
	
	
	/**
	 * The maximum length of formula, that can be simplified
	 * automatically.
	 */
	private int maxFormulaLength = 4000;
	
	/**
	 * Maximum number of changes made by simplifications.
	 */
	private int maxAttemptCount = 100;
	
	/**
	 * Count of simplification calls that changed the formula during the current simplify run.
	 */
	protected int attempt;
	
	/**
	 * Maximum ratio of number of simplification steps to the length
	 * of the formula.
	 */
	private double maxIterationFactor = 1.5;
	
	/**
	 * Set to NORMAL_STATUS at the start of simplify and overwritten by whichever limit stops the
	 * run.
	 */
	protected int breakStatus = 0;
	
	public static int NORMAL_STATUS = 1;
	
	public static int ATTEMPTS_EXCEEDED_STATUS = 2;
	
	public static int ITERATION_VS_LENGTH_EXCEEDED_STATUS = 3;
	
	public static int FORMULA_LENGTH_EXCEEDED_STATUS = 4;
	
	
	protected DefaultDependence dependence = null;
	
	private List simplificationList = null;
	
	
	/**
	 * Raised by formulaChanged for the current call and cleared before each call.
	 */
	protected boolean isFormulaChanged = false;

	/**
	 * Raised by formulaChanged and cleared at the start of each pass; a pass with no change ends
	 * simplify.
	 */
	private boolean isIterationChanged = false;


	/**
	 * Returns the list of simplifications, which can be used in the
	 * formula simplifier.
	 */
	public final List getSimplificationList()
	{
		if(simplificationList == null)
		{
			simplificationList = initSimplificationList();
		}
		
		return simplificationList;
	}
	
	protected List initSimplificationList()
	{
		// The default passes are given this object as listener so their changes reach
		// formulaChanged. The field is set here as well as returned.
		simplificationList = new ArrayList(8);
		
		simplificationList.add(new SignsSimplification(this));
		
		simplificationList.add(new ZeroSimplification(this));
		
		simplificationList.add(new SummationSimplification(this));

		simplificationList.add(new ProductSimplification(this));

		simplificationList.add(new PowerSimplification(this));
		
		return simplificationList;
	}

	public void setSimplificationList(List simplificationList)
	{
		this.simplificationList = simplificationList;
	}
	
	public void setElements(DependenceElements elements)
	{	
		// Forwards to whatever list is current, so call it again after setSimplificationList.
		Iterator iterator = getSimplificationList().iterator();
		
		while(iterator.hasNext())
		{
			((Simplification) iterator.next()).setElements(elements);
		}	
	}

	public final int getBreakStatus()
	{
		return breakStatus;
	}

	public final int getAttemptCount()
	{
		return attempt;
	}

	public final int getMaxAttemptCount()
	{
		return maxAttemptCount;
	}

	public void setMaxAttemptCount(int maxAttemptCount)
	{
		this.maxAttemptCount = maxAttemptCount;
	}

	public final double getMaxIterationFactor()
	{
		return maxIterationFactor;
	}

	public void setMaxIterationFactor(double maxIterationFactor)
	{
		this.maxIterationFactor = maxIterationFactor;
	}

	public final DefaultDependence getSimplified()
	{
		return dependence;
	}
	
	public DefaultDependence simplify(DefaultDependence formula)
	{
		dependence = formula;
			
		if(DEBUG)
		{
			System.out.println(dependence + "\t(original)");
		}
		
		int i = 0;

		// The length limits use the text of the input formula, taken once, not the shrinking
		// result.
		String f = formula.toString();

		attempt = 0;
		
		breakStatus = NORMAL_STATUS;
		
		do 
		{
			isIterationChanged = false;
			// loop of simplifications 
			Iterator iterator = getSimplificationList().iterator();
			
			while(iterator.hasNext())
			{
				Simplification simplification = 
						(Simplification) iterator.next();
				
				// repeat the simplification while it changes the formula
				do
				{
					isFormulaChanged = false;
			
					dependence = simplification.simplify(dependence);

					if(DEBUG)
					{
						System.out.println( dependence + "\t("+
								(isFormulaChanged() ? "changed" : 
									"not changed") +" "+ 
									simplification.getClass().getSimpleName()+")");	
					}
					
					// Counts every call, changed or not. Example: for a 40-character formula and
					// factor 1.5, the run stops on the 61st call, since 61 > 60.
					i++;
					
					// A formula over maxFormulaLength stops after its first call, because this
					// check only runs after a simplification.
					if(shouldBreakSimplifications(i,f,formula))
					{
						return dependence;
					}
				
					if(isFormulaChanged())
					{						
						attempt++;
					}
					
					// With the default maximum of 100, the hundredth changing call ends the run
					// and its result is still returned.
					if(attempt >= getMaxAttemptCount())
					{
						breakStatus = ATTEMPTS_EXCEEDED_STATUS;
												
						return dependence;
					}
				}
				while(isFormulaChanged());
			}
		}
		// external loop
		while(isIterationChanged);
		
		return dependence;
	}
	
	
	protected boolean shouldBreakSimplifications(
			int simplificationCount, String f, DefaultDependence formula)
	{
		int len = f.length();

		// A maxFormulaLength of zero or less disables the length check.
		boolean shouldBreak =  
			((maxFormulaLength > 0) && (len > maxFormulaLength));
		
		if(shouldBreak)
		{
			breakStatus = FORMULA_LENGTH_EXCEEDED_STATUS;
		}
		else
		{		
			shouldBreak = simplificationCount > len*maxIterationFactor;
		
			if(shouldBreak)
			{
				breakStatus = ITERATION_VS_LENGTH_EXCEEDED_STATUS;
			}
		}
		
		return shouldBreak;
	}
	
	public void formulaChanged()
	{
		isFormulaChanged = true;
		
		isIterationChanged = true;
	}
	
	public final boolean isFormulaChanged()
	{
		return isFormulaChanged;
	}
}
