package mipt.crec.lab.compmath.errors.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.errors.SolutionDelegate;
import mipt.crec.lab.compmath.gui.CompGraphsModuleView;
import mipt.data.Data;
import mipt.gui.graph.Graph;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.RoundMark;

/**
 * View for errors module of comp math lab works
 */
public class SolutionModuleView extends CompGraphsModuleView implements ComputingListener {
	protected Plot solutionPlot, errorPlot;
	

	/**
	 * Initializes the series and function plot
	 * @return Created Plot instance
	 */
	protected Plot createSolutionPlot() {
		Plot plot = createPlot();
		plot.setToolTipText(getString("FuncTooltip"));
		plot.setXName("x"); plot.setYName("f");
		// Curve 0 is the series and curve 1 is the function; addPoint relies on this order.
		plot.addCurve(createCurve(Color.RED, 5, null));
		plot.addCurve(createCurve(Color.BLUE, 0, null));
		
		// Hollow circle centred on (x, y). It is mark 0, used by computationStateChanged for the
		// expansion point.
		final RoundMark mark = new RoundMark() {
			protected void drawMark(Graphics gr, int x, int y) {
                int d2 = getDiameter()/2;
                gr.setColor(getColor());
				gr.drawOval(x - d2, y - d2, getDiameter(), getDiameter());
			}
		};
		mark.setColor(Color.BLACK);
		plot.addMark(mark);

		return plot;
	}

	/**
	 * Initializes the error plot
	 */
	protected Plot createErrorPlot() {
		Plot plot = createPlot();
		plot.setToolTipText(getString("DiffTooltip"));
        plot.setXName("x");
		plot.setYName("error");
		// Curve 0 is the difference and curve 1 is the discarded term.
		plot.addCurve(createCurve(Color.BLACK, 5, null));
		plot.addCurve(createCurve(Color.RED, 0, null));
		return plot;
	}
	
	protected Component initComponent() {
		solutionPlot = createSolutionPlot();
		errorPlot = createErrorPlot();
		
		getMainPane().setTopComponent(solutionPlot);
		getMainPane().setBottomComponent(errorPlot);
		return initRootComponent();
	}

    protected void updatePlots(ComputingDelegate computer) {
		int n = computer.getPointCount();

        SolutionDelegate myComp = (SolutionDelegate)computer;
		for (int i = 0; i < n; i++) {
			// Bulk add after computing, so no intermediate refreshes.
			addPoint(myComp.getArgument(i),
					new mipt.math.Number[] {
							myComp.getSeriesValue(i),
							myComp.getFunctionValue(i),
							myComp.getDifferenceValue(i),
							myComp.getLastTermValue(i)},
					false
					);
		}
	}

	/**
	 * Adds point x and a result to plot points set
	 * @param arg independent variable
	 * @param values series (0), function (1), difference (2) and discarded term (3, may be null) at point arg
	 * @param duringCalc if true updates plot appearance (if time of last refresh is large enough)
	 */
	public void addPoint(mipt.math.Number arg, mipt.math.Number[] values, boolean duringCalc) {
		double x = arg.doubleValue();
		double[] data = new double[] {x, values[0].doubleValue()}; //series
		solutionPlot.getCurve(0).getRenderer().addPoint(data);
		data = new double[] {x, values[1].doubleValue()}; //function
		solutionPlot.getCurve(1).getRenderer().addPoint(data);
		data = new double[] {x, values[2].doubleValue()};
		errorPlot.getCurve(0).getRenderer().addPoint(data);
		// The discarded term may be null. Then the red error curve gets no point at x, so the two
		// error curves can differ in length.
		mipt.math.Number term = values[3];
		if (term != null) {
			data = new double[] {x, term.doubleValue()};
			errorPlot.getCurve(1).getRenderer().addPoint(data);
		}

		// Refresh only while computing, and only when shouldUpdatePlots allows it.
		if (duringCalc && shouldUpdatePlots()) {
			currentPointAdded(solutionPlot); 
			currentPointAdded(errorPlot); 
		}
    }

    public final void addComputingPoint(Object x, Object f) {
		addPoint((mipt.math.Number) x, (mipt.math.Number[])f, true);
	}

    /**
     * On start clears the plots and puts a small mark
     * at the point of series expansion
     */
	public void computationStateChanged(boolean started) {
		if (started) {
			clearUpdatePlotsCounter();
			
			removeAllPoints(solutionPlot);
			removeAllPoints(errorPlot);
			// Place the mark on the function curve at the expansion point.
			double x = getData().getDouble("xPoint");
			solutionPlot.getMark(0).setCoords(
			        x, ((SolutionDelegate)getComputingModule().getDelegate()).getFunctionValue(x));
		} else {
			allPointsAdded(solutionPlot);
			allPointsAdded(errorPlot);
		}

		setWaitingRegime(started);
	}
    
    /**
     * Appends discarded term, term count and counts to the solved label
     */
    protected boolean updateLabel(Data result) {
        if (!super.updateLabel(result)) return false;
        // Builds e.g. "discarded term ... (at x=...), Term count ...". The term count is only
        // added when positive.
        String label1 = getResultForLabel(result, "lastTermMagnitude");
        if (label1 != null) label1 += " (" + getString("lastTermX") + result.getString("lastTermX") + ")";
        String label = label1;
        
        if (result.getInt("termCount") > 0) {
            label = getResultForLabel(result, "termCount");
            if (label == null) label = label1;
            else if (label1 != null) label = label1 + ", " + label;
        }
        // The label is appended only if at least one of the two parts exists.
        if (label != null) getSolvedLabel().setText(getSolvedLabel().getText() + ", " + label);
        label = getCountsForLabel();
        int rows = 1;
        if (label != null) {
            // Counts go on a second line, so the label needs 2 rows.
            getSolvedLabel().setText(getSolvedLabel().getText() +".\r\n " + label);
            rows = 2;
        }
        setSolvedLabelRows(rows);
        return true;
    }
	
	public Graph[] getGraphs() {
		return new Graph[] {solutionPlot, errorPlot};
	}
}
