package mipt.crec.lab.compmath.gui;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.compute.ComputingEventSource;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;

public abstract class CompGraphsModuleView extends GraphsDataModuleView
{	/** Restarts the computation when the data changes */
	public void dataChanged(DataModelEvent e)
	{	getComputingModule().start(true);
	}
	
	/** Updates graph view after computations' end */
	public void updateResults()
	{	if(updateLabel(getComputingModule().getMainResult()))
		{	updateGraphSettings(getSolvedLabel().getText());
			if(shouldUpdatePlotsAtEnd()) updatePlots(getComputingModule().getDelegate());
		}
	}

	protected boolean shouldUpdatePlotsAtEnd()
	{	ComputingDelegate delegate = getComputingModule().getDelegate();
		// When this view already listens to the delegate's computing events, plots were drawn as
		// points arrived, so they are not redrawn at the end.
		if(delegate instanceof ComputingEventSource && ((ComputingEventSource) delegate).getComputingListener() == this) return false;
		return true;
	}
	
	/** Updates graph view before computations' end */
	public void updateIncompleteResults()
	{	updateLabel(getComputingModule().getMainResult());
		updatePlotsIncomplete(getComputingModule().getDelegate());
	}
	
	/** Update functionality of {@link #updateResults()} and {@link #updateIncompleteResults()} methods.
	 *  Writes the results (if any) to label.<br>
	 * <b>Warning!</b> Doesn't update graph settings. */
	protected boolean updateLabel(Data result)
	{	// update solution and error
		String field = getResultForLabel(result, "solution");
		String label = (field == null ? "" : field);
		boolean isComputed = (field != null );
		field = getResultForLabel(result, "error");
		// Solution and error are joined by a line break; an error alone stands without the
		// separator.
		if(field != null) label = ( label.length() == 0 ? field : label + ".\r\n " + field );
		isComputed = isComputed || (field != null );
		// add the values
		getSolvedLabel().setText(" " + label);
		// The label is marked as an error only when neither a solution nor an error was present.
		setErrorToLabel( !isComputed );
		return isComputed;
	}
	
	protected String getResultForLabel(Data result, String fieldName)
	{	Object field = result.get(fieldName);
		// A value stored as the string "Infinity" counts as absent and adds nothing to the label.
		if(field == null || field.equals("Infinity") ) return null;
		else return getString(fieldName) + ": " + field;
	}
	
	protected String getDoubleForLabel(Data result, String fieldName)
	{	double field = result.getDouble(fieldName);
		// The format is created on first use and reused afterwards.
		if(doubleFormat == null)
			doubleFormat = initDoubleFormat();
		return getString(fieldName) + ": " + ComputingDataModule.numberToString(mipt.math.Number.createScalar(field), doubleFormat);
	}
	
	protected DoubleFormat doubleFormat;
	
	protected DoubleFormat initDoubleFormat()
	{	return new DoubleFormatter.Fractional9Format(6, 2, true);
	}
	
	/** Formats the calculation time data */
	protected String getTimeForLabel(Data result)
	{	Object cTime = result.get("calculationTime");
		double time;
		if(cTime instanceof Double)
		{	time = ((Double) cTime).doubleValue();
			cTime = ComputingDataModule.timeToString(time);
		}
		else
			time = Double.parseDouble(cTime.toString() );
		// A negative time produces no label line.
		if(time < 0) return null;
		return getCommonString("calculationTime") + ": " + cTime + getCommonString("milliseconds");
	}
	
	/** Shows the results on the graph if any */
	protected abstract void updatePlots(ComputingDelegate computer);
	
	protected void updatePlotsIncomplete(ComputingDelegate computer) {}
	
	protected int currentPoint;

	/** Clears current point counter for the number of points before the update.
	 *  This will obviously cause update after the first point.<br>
	 * <b>Warning!</b> This method should be called at the beginning of newPoint() */
	protected final void clearUpdatePlotsCounter()
	{	currentPoint = 0;
	}
	
	/** Provides some heuristics to return true if there were more than pointsBeforeUpdate from the last clearUpdatePlotsCounter() moment<br>
	 * Often used to decide if makes sense to update graph plots that takes time<br>
	 * <b>Warning!</b> This method need to be called inside newPoint()! */
	protected final boolean shouldUpdatePlots()
	{	int pointsBeforeUpdate = getComputingModule().getPointsBeforeUpdate();
		// A negative setting updates on every point and leaves the counter untouched.
		if(pointsBeforeUpdate < 0) return true;
		currentPoint++;
		// With pointsBeforeUpdate 2, successive calls return false, false, true, and then counting
		// restarts; with 0, every call returns true.
		boolean update = (currentPoint > pointsBeforeUpdate);
		if(update) clearUpdatePlotsCounter();
		return update;
	}
}
