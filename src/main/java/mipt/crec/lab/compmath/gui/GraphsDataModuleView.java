package mipt.crec.lab.compmath.gui;

import javax.swing.text.JTextComponent;

import mipt.common.DoubleFormat;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.gui.FileChooser;
import mipt.gui.graph.actions.PlotDataSaver;
import mipt.gui.graph.plot.Plot;

public abstract class GraphsDataModuleView extends GraphsModuleView implements DataModuleView
{	@SuppressWarnings("unchecked")
	protected final Data getData()
	{	return ((DataModule) getModule()).getDataModel().getData();
	}
	@SuppressWarnings("unchecked")
	protected final ComputingGraphDataModule getComputingModule()
	{	return (ComputingGraphDataModule) getModule();
	}
	
	public void dataAdded(DataModelEvent e) {}
	
	public void dataRemoved(DataModelEvent e) {}

	/**
	 * Stays null until stopCounting is called, and setCountsToLabel then adds nothing.
	 */
	private String counts;

	/** Get string with the counters for functions, operations etc. for label */
	protected final String getCountsForLabel()
	{	return counts;
	}
	
	/** Set the values of available counters */
	public final void stopCounting()
	{	counts = ComputingDataModule.getCountsForLabel(getCommonString("operCount"), getCommonString("functionCount"));
	}
	
	/** Adds the counters to existing text **/
	protected void setCountsToLabel()
	{	setCountsToLabel(getSolvedLabel(), getCountsForLabel());
	}
	
	/** This is a support method for {@link #setCountsToLabel()}<br>
	 * Adds operations and function counts to label */
	public static void setCountsToLabel(JTextComponent label, String counts)
	{	if(counts == null) return;
		String text = label.getText();
		// Counts go on a new line after existing text, or stand alone when the label is empty.
		label.setText( text.length() == 0 ? counts : text + "\n " + counts);
	}
	
	/**
	 * Empty here; CompGraphsModuleView overrides it to restart the computation.
	 */
	public void dataChanged(DataModelEvent e) {}
	
	/** Also sets the number format of the plot data saver */
	protected void updatePlotSaver(FileChooser chooser, Plot plot)
	{	super.updatePlotSaver(chooser, plot);
		// The Object cast lets this check compile however FileChooser and PlotDataSaver are
		// related.
		if((Object) chooser instanceof PlotDataSaver)
		{	DoubleFormat format = plot.getYAxisFormat().doubleFormat.copy();
			format.setSize( getPlotSaverFormatDigits() );
			((PlotDataSaver) (Object) chooser).setDoubleFormat(format);
		}
	}
	
	protected int getPlotSaverFormatDigits()
	{	return NumberOptionsFormCreator.getDigits( getData().getData("number") );
	}
}
