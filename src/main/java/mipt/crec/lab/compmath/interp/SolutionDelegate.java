/*
 * Runs one interpolation for the solution module and exposes its results. prepare reads the chosen
 * method class and its parameter from the algorithm data and builds an Interpolator over the
 * inherited table state; start then computes synchronously, and the getters read the
 * interpolator's arrays. checkSomething vetoes a run when a Chebyshev method is paired with the
 * wrong data source or grid. prepare must precede start and the per-point getters.
 */
package mipt.crec.lab.compmath.interp;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.TableBlockDelegate;
import mipt.crec.lab.compmath.interp.math.Interpolator;
import mipt.crec.lab.compmath.interp.math.methods.AbstractMethod;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class SolutionDelegate extends TableBlockDelegate
{	
	private Interpolator interpolator;
	
	/**
	 * Lazily creates the function used when the table comes from a formula, that is when importer
	 * is 0.
	 */
	public DependenceFunction getFunction()
	{
		if(function == null)
			function = new DependenceFunction();
		return function;
	}
	
	private boolean checkMathClass(Data res)
	{
		String mathClassName = res.getData("algorithm").getString("mathClass");				
		if("".equals(mathClassName) || mathClassName==null)
        {
			System.out.println("Warning! Отсутствует реализация метода.");
			return false;
		}
		// Zero-Chebyshev needs data source 0 and grid 1, and extremum-Chebyshev needs data source
		// 0 and grid 2; any other method passes once its class name is non-empty.
		int sortID = res.getData("table").getInt("dataSource");
		int gridID = res.getData("table").getData("functionBlock").getInt("grid");
		
		if("mipt.crec.lab.compmath.interp.math.methods.ZeroChebyshevMethod".equals(mathClassName))
		{			
			if(sortID!=0 || gridID!=1)	
			{
				System.out.println("Warning! Проверте соответствие метода Чебышева и выбранной сетки.");
				return false;
			}
		}
		
		if("mipt.crec.lab.compmath.interp.math.methods.ExtremumChebyshevMethod".equals(mathClassName))
		{			
			if(sortID!=0 || gridID!=2)	
			{
				System.out.println("Warning! Проверте соответствие метода Чебышева и выбранной сетки.");
				return false;
			}
		}
		
		return true;
	}
    
    public void checkSomething(Data res) throws IllegalStateException
    {
    	if(!checkMathClass(res))
        {
    		String str = res.getData("algorithm").getString("mathClass");
    		// Keeps only the simple class name as the message, e.g. ...methods.ZeroChebyshevMethod
    		// becomes ZeroChebyshevMethod.
    		str = str.substring(str.lastIndexOf('.')+1);
        	throw new IllegalStateException(str);
        }
    }
	
	public void prepare(Data res, MathFactory mathFactory, ComputingListener observer)throws RuntimeException
	{
		// Cleared first so that a failed load below leaves the getters returning null or zero and
		// start skipping the calculation, instead of showing the previous run.
		interpolator = null;
		super.prepare(res, mathFactory, observer);		
		String className = res.getData("algorithm").getString("mathClass");
		int methodParams = res.getData("algorithm").getInt("methodParams");
		try
		{
			// The method is instantiated by reflection from its fully qualified name; any failure
			// is only printed.
			AbstractMethod method = (AbstractMethod)Class.forName(className).newInstance();
			method.setParam(methodParams);
			method.setInterval(xInterval);
			interpolator = new Interpolator(method, mathFactory,
					importer == 0 ? getFunction() : null,
					dots,
					xVisualInterval,
					res.getInt("plotPoints"),
					res.getData("table").getData("functionBlock").getInt("grid"));
		}
		catch(Exception e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	public Thread start()
	{
		if(importer == 0)
		{
			// For formula data the nodes are respaced evenly between the first and last x, e.g.
			// xs[0]=0 and xs[4]=2 give h=0.5 and 0, 0.5, 1, 1.5, 2.
			int n = xs.length - 1;
			double h = (xs[n] - xs[0]) / n;
			for(int i = 1; i < n; i++)
				xs[i] = xs[0] + h * i;
		}
		
		if(interpolator != null)
			interpolator.calculate();	
		
		// No thread is created; the computation has already finished on the caller's thread.
		return null;
	}
	
	public final int getDotCount()
	{
		return length;
	}
	
	public final Number getMainError()
	{
		return interpolator == null ? null : interpolator.getMaxError();
	}
	
	public final Number getMaxLebesgue()
	{
		return interpolator == null ? null : interpolator.getMaxLebesgue();
	}
	
	/** Stores the Lebesgue constant (the largest value of the Lebesgue function) that the results label shows */
	public void storeResult(MutableData result, boolean computingIncomplete)
	{
		result.set(number2string(getMaxLebesgue(), true), "errorLebesgue");
	}
	
	public final Object getMainSolution()
	{
		return dots.length;
	}
	
	public final boolean isFuncImporter()
	{
		return importer == 0;
	}
	
	public final int getInterpPointCount()
	{
		return interpolator == null ? 0 : interpolator.getXs().length;
	}
	
	/**
	 * Valid only after a successful prepare, for i below getInterpPointCount().
	 */
	public final Number getInterpArgument(int i)
	{	
		return interpolator.getXs()[i];
	}
	
	public final Number getInterpFunctionValue(int i)
	{
		return interpolator.getInterpY()[i];
	}
	
	public final Number getDiffFunctionValue(int i)
	{
		Number[] error = interpolator.getErrorY();
		return error == null ? null : error[i];
	}
	
	public final Number getLebesgueFunctionValue(int i)
	{
		return interpolator.getLebesgueY()[i];
	}
}
