/*
 * Builds lazily a plot of iteration error on a logarithmic y scale, with one curve for the raw
 * error and a second for error/|1-q|, adding points through the parent view. addPointToError and
 * getGraphs read the plot field directly, so getErrorPlot must be called first. addPointToError
 * also rescales the x-axis ticks and, on a break in the iteration sequence, resets the y-axis
 * label. The parameter count is only stored and returned here.
 */
package mipt.crec.lab.common.modules.math;

import java.awt.Color;

import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.crec.lab.common.modules.gui.GraphsOwner;
import mipt.gui.graph.Graph;
import mipt.gui.graph.LogScale;
import mipt.gui.graph.actions.GraphAction;
import mipt.gui.graph.actions.SlopeMeasureSwitcher;
import mipt.gui.graph.options.GraphMouseListener;
import mipt.gui.graph.plot.CurvesColorLabel;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.Label;
import mipt.gui.graph.primitives.SimpleLabel;

/**
 * Owner of the iteration error plot
 */
public class ErrorPlot implements GraphsOwner
{

	protected GraphsModuleView parent;
	
	private int parameterCount=4;
	
	private Plot errorPlot;
	
    public ErrorPlot(GraphsModuleView parent)
    {
       this.parent=parent;
    }

    /**
     * Get error plot, creating it on first call
     */
    public final Plot getErrorPlot()
    {
        if(errorPlot==null)
        	errorPlot=createErrorPlot();
        return errorPlot;
    }

    protected Plot createErrorPlot()
    {
        // Error graph construction
    	Plot plot = parent.createPlot(new GraphAction[]{
                new SlopeMeasureSwitcher()
        }, null, -1);

        plot.setToolTipText(parent.getString("SolutionErrorTip"));
        plot.setXName("iter");
        plot.setYName("error");
        plot.getXAxisFormat().doubleFormat=
        	new DoubleFormatter.FractionalFormat(0,false);
        plot.addCurve(parent.createCurve(Color.BLACK, 5, null));
        plot.addCurve(parent.createCurve(Color.BLUE, 3, null));
        plot.setYScale(new LogScale());
        
        ((GraphMouseListener)GraphMouseListener.getListenerFrom(plot)).setCurveToTrace(0); 
        
        return plot;
    }
    /**
     * Add error point
     *
     * @param iteration iteration number
     * @param deviation error value added
     * @param q convergence factor; the second curve shows deviation/|1-q|
     * @return true if the iteration does not directly follow the last one
     */
    public boolean addPointToError(int iteration,double deviation,double q)
    {
    	// 1-q above 1 (q < 0) or equal to 0 (q = 1) makes the bound infinite. Example: q=0.5 and
    	// deviation 0.01 give 0.02.
    	double devPart= 1 - q;
    	if(devPart > 1 || devPart == 0)
    		devPart = Double.POSITIVE_INFINITY;
    	else
    		devPart= deviation / devPart;

    	// Read before the new point is added, so it is the previous last iteration.
    	int lastIteration= parent.getLastIteration(errorPlot.getCurve(0));

        parent.addPoint(errorPlot.getCurve(0), iteration,iteration,deviation);
        
        // With an infinite bound the second curve is cleared rather than given a point.
        if(Double.isInfinite(devPart))
            errorPlot.getCurve(1).getRenderer().removeAllPoints();
        else
        {
        	// q > 1 makes the bound negative. Example: q=3 and deviation 0.1 give -0.05, plotted
        	// as 0.05.
        	if(devPart < 0)
        		devPart= -devPart;

        	parent.addPoint(errorPlot.getCurve(1),iteration,iteration,devPart);
        }

        // Iteration 7 gives 8 major ticks; any iteration above 10 gives 6.
        int xRulerFrequency= iteration > 10 ? 5 : iteration;

        errorPlot.getXAxisFormat().majorTickCount=xRulerFrequency+1;
        errorPlot.update();
        errorPlot.repaint();
        
        // Only a non-consecutive iteration resets the label: a plain "error" when the second curve
        // is empty, or a color-keyed label for both curves.
        if(lastIteration + 1 != iteration)
        {
        	errorPlot.setYNameLabel(
        			Double.isInfinite(devPart) ?
        			(Label)new SimpleLabel("error") :
        			(Label)new CurvesColorLabel(errorPlot, "error, error/|1-q|")
        		);

        	return true;
        }
        else
        	return false;
    }

	public final int getParameterCount()
	{
		return parameterCount;
	}

	public void setParameterCount(int parameterCount)
	{
		this.parameterCount=parameterCount;
	}

	public Graph[] getGraphs() 
	{
		return new Graph[]{errorPlot};
	}
}
