/*
 * Compares a Taylor series of a function around a point with the function itself on an even grid
 * of x. prepare loads the params data into the series and the function and builds the grid; run,
 * started on a ThreadComputer thread, fills the sums and last terms, tracks the largest absolute
 * difference and reports each point to the listener. The getters, the main error and storeResult
 * read what run left, so prepare must come first and run before them.
 */
package mipt.crec.lab.compmath.errors;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.compute.ComputingEventSource;
import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.common.compute.ThreadComputer;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.diff.TaylorSeries;
import mipt.math.arg.func.diff.TaylorSeries2;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class SolutionDelegate implements ComputingDelegate, ComputingEventSource, Runnable
{
	private TaylorSeries2 taylorSeries;
	
	private DependenceFunction function;
	
	/**
	 * Both hold size + 1 entries indexed by grid point; a null last series value means run has not
	 * reached the end.
	 */
	protected mipt.math.Number[] seriesValues;
	protected mipt.math.Number[] xs;
	
	protected double accuracy;
	
	/**
	 * Discarded power reported by BigTermsResult when the series is cut by accuracy, otherwise -1;
	 * set at the first point of run.
	 */
	protected int maxTermCount;
	
	/**
	 * Grid index of the last term with the largest magnitude, or -1 when none was recorded.
	 */
	protected int maxTermIndex;
	protected mipt.math.Number[] lastTermValues;
	protected mipt.math.Number maxDifference;
	
	private ComputingListener listener;

	protected ThreadComputer computer = new ThreadComputer(this);
	
	public final ComputingListener getComputingListener() { return listener; }
	public void setComputingListener(ComputingListener gm) { listener = gm; }
	
	public final TaylorSeries2 getTaylorSeries()
	{
		if (taylorSeries != null) return taylorSeries;
		
		taylorSeries = new TaylorSeries2();
		taylorSeries.addVariableForZero("x");
		return taylorSeries;
	}
	
	public final Dependence getDependence() { return getFunction().getDependence(); }
	
	protected final DependenceFunction getFunction()
	{
		if (function == null) function = new DependenceFunction();
		return function;
	}
	
	public void prepare(Data data, MathFactory manager, ComputingListener gm) throws RuntimeException
	{
		Dependence dep = manager.createDependence(data.getString("function"));
	
		getFunction().setDependence(dep);
		getTaylorSeries().setElements(manager.getElements(), true);
		getTaylorSeries().setFunction(dep);
		getTaylorSeries().setOrder(data.getInt("order"));

		// maps the chosen option to the summation direction of the series
		int dir;
		// Example: option 0 gives direction 1, option 3 gives -2, and option 1 or any unlisted
		// value falls to -1.
		switch (data.getInt("sumDirection")) {
			case 0: dir = 1; break;
			case 2: dir = 2; break;
			case 3: dir = -2; break;
			case 4: dir = 0; break;
			default: dir = -1; break;
		}
		getTaylorSeries().setSumDirection(dir);
		
		getTaylorSeries().setVariable("x", manager.createNumber(data.getDouble("xPoint")));
		
		// NaN stands for accuracy regime off; run tests it with isNaN.
		accuracy = data.getBoolean("accuracyRegime") ? data.getDouble("accuracy") : Double.NaN;
		
		prepareArrays(manager, (Double[]) data.get("xInterval"), data.getInt("plotPoints"));
	}
	
	protected void prepareArrays(MathFactory manager, Double[] xInterval, int size) 
	{
		seriesValues = new mipt.math.Number[size + 1];
		xs = new mipt.math.Number[size + 1];
		// Direction 0 keeps no last terms, and storeResult then writes Infinity as their
		// magnitude.
		lastTermValues = (getTaylorSeries().getSumDirection() == 0) ? null : new mipt.math.Number[size + 1];
		xs[0] = manager.createNumber(xInterval[0]);
		// Example: size 4 on [0, 2] gives dx 0.5 and xs 0, 0.5, 1, 1.5, 2; both ends are set
		// directly, not built from dx.
		xs[size] = manager.createNumber(xInterval[1]);
		mipt.math.Number dx = mipt.math.Number.minus(xs[size], xs[0]).mult(1 / (double) size);
		for (int i = 1; i < size; i++) xs[i] = dx.copy().mult(i).add(xs[0]);
	}

	public Thread start() { return computer.start(); }

	public void run()
	{
		try {
			mipt.math.Number taylorOrigin = getTaylorSeries().getPoint();
			int n = getPointCount()-1;
			TaylorSeries2.FactorsResult2 res = new TaylorSeries2.FactorsResult2();
			
			// Bounded summation needs accuracy regime and a forward direction; maxDx is the grid
			// end farthest from the origin, so [-1, 3] around 0 gives 3.
			boolean useDiscardedPowers = !Double.isNaN(accuracy) && getTaylorSeries().isForwardDirection();
			TaylorSeries.Result sumResult;
			if (useDiscardedPowers) {
				double maxDx = Math.max(Math.abs(xs[0].doubleValue() - taylorOrigin.doubleValue()),
						Math.abs(xs[n].doubleValue() - taylorOrigin.doubleValue()));
				sumResult = new TaylorSeries.BigTermsResult(res, accuracy, maxDx);
			} else sumResult = res;
			boolean sgnX = false;
			
			// Reset so a second run does not keep the previous maximum.
			maxTermIndex = -1;
			maxDifference = null;
			
			mipt.math.Number currLastTermMag = null;
			mipt.math.Number lastReducedTerm = null;
			for (int i = 0; i <= n; i++) { 
				mipt.math.Number x = xs[i];
			
				// the series is re-formed whenever x crosses the expansion point
				boolean sgn = x.compareTo(taylorOrigin) >= 0;
				// Formed only at the first point and when the side changes; x equal to the origin
				// counts as positive, so origin 0 with xs -1, 0, 1 forms it at -1 and again at 0.
				if (i == 0 || sgn != sgnX) {
					sgnX = sgn;
					res.setVarIsPositive(sgn);
					
					getTaylorSeries().formSeries(sumResult);
					if (i == 0) {
						if (useDiscardedPowers)
							maxTermCount = ((TaylorSeries.BigTermsResult) sumResult).getDiscardedPower();
						else maxTermCount = -1;
					}
				}
			
				mipt.math.Number sumVal = res.calcSeriesSum(x);
				seriesValues[i] = sumVal;
				if (lastTermValues != null) {
					lastReducedTerm = lastTermValues[i] = res.getLastTermValue();
					mipt.math.Number m = lastReducedTerm;
					if (m.signum() < 0) m = m.copy().setMinus();
					// Only a strictly larger magnitude replaces the maximum, so on a tie the
					// earlier index stays.
					if (currLastTermMag == null || currLastTermMag.compareTo(m) < 0) {
						currLastTermMag = m;
						maxTermIndex = i;
					}
				}
			
				mipt.math.Number funVal = getFunction().calc(x);
				mipt.math.Number diff = mipt.math.Number.minus(funVal, sumVal);
				// The listener sees the signed difference, and a null last term when no last terms
				// are kept.
				if (listener != null) listener.addComputingPoint(x, new mipt.math.Number[] { sumVal, funVal, diff, lastReducedTerm });
			
				if (diff.signum() < 0) diff = diff.copy().setMinus();
				// maxDifference holds the largest absolute difference over all points done so far.
				if (maxDifference == null || maxDifference.compareTo(diff) < 0) maxDifference = diff;
			}			
		}
		catch (RuntimeException ex) { if (listener != null) ((GraphsModuleView) listener).showError("SolverErrorMessage", ex); else ex.printStackTrace(); }
	}
	
	protected final boolean isComputingIncomplete()
	{
		// Checking the last point is enough because run fills points in index order.
		if (seriesValues[getPointCount()-1] == null) return true;
		return false;
	}
	
	public Object getMainSolution()
	{
		// Returns the incomplete marker while run is unfinished and null afterwards, as no single
		// solution value is kept.
		if (isComputingIncomplete()) return ComputingGraphDataModule.createIncompleteMainValue();
		return null;
	}
	
	public mipt.math.Number getMainError()
	{
		if (isComputingIncomplete()) return ComputingGraphDataModule.createIncompleteMainValue();
		return maxDifference;
	}
	
	public void storeResult(MutableData data, boolean incomplete)
	{
		// termCount is always written; lastTermX and lastTermMagnitude only when a largest last
		// term was found.
		if (lastTermValues == null) data.set("Infinity", "lastTermMagnitude");
		else if (maxTermIndex >= 0) {
			mipt.math.Number maxLastTermVal = lastTermValues[maxTermIndex];
			if (maxLastTermVal.signum() < 0) maxLastTermVal = maxLastTermVal.copy().setMinus(); 
			data.set(number2string(maxLastTermVal, true), "lastTermMagnitude");
			data.set(number2string(xs[maxTermIndex], false), "lastTermX");
		}
		data.setInt(maxTermCount, "termCount");
	}
	
	public String number2string(mipt.math.Number v, boolean isError)
	{
		return ComputingDataModule.numberToString(v, doubleFormat);
	}
	private static DoubleFormat doubleFormat;
	static { doubleFormat = new DoubleFormatter.Fractional9Format(2, 1, true); }

	public final int getPointCount() { return xs.length; }
	public final mipt.math.Number getArgument(int i) { return xs[i]; }
	public final mipt.math.Number getSeriesValue(int i) { return seriesValues[i]; }
	/**
	 * Unlike the indexed overload, this one leaves the dependence argument at NaN after the call.
	 */
	public final double getFunctionValue(double x)
	{
		mipt.math.Number retVal = getFunction().calc(mipt.math.Number.createScalar(x));
		// reset the argument so the dependence does not keep the last evaluated value
		getDependence().setArgumentValue(getFunction().getArgumentName(), mipt.math.Number.createScalar(Double.NaN));
		return retVal.doubleValue();
	}
	public final mipt.math.Number getFunctionValue(int i) { return getFunction().calc(xs[i]); }
	/**
	 * Recomputes the exact value on each call instead of reading the difference from run.
	 */
	public final mipt.math.Number getDifferenceValue(int i) { return getFunctionValue(i).minus(getSeriesValue(i)); }
	public final mipt.math.Number getLastTermValue(int i) { return lastTermValues == null ? null : lastTermValues[i]; }
	
	public void stop() { computer.stop(); }
	
	public void pause() { computer.pause(); }
	
	public final boolean isPauseSupported() { return computer.isPauseSupported(); }
	
	public final boolean isStopSupported() { return computer.isStopSupported(); }
}
