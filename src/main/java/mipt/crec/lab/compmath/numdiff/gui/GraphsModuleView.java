/*
 * Builds and refreshes a Swing view with three stacked plots and a read-only summary text area.
 * The plots show the numerical and symbolic derivative together, their difference, and log error
 * against log step. initComponent first builds every plot from a single placeholder point. Each
 * data change then runs redrawComponent, which copies the GraphsModule's Number tables into double
 * arrays and pushes them into the plots' LinearCurveRenderers by curve index. updateResults writes
 * the error norm, optimal step, minimal error and counts into the text area, and updatePlotSaver
 * copies that text into each plot's name. The three plot fields are shared state, and each update
 * method recreates its plot with data when the field is null.
 */
package mipt.crec.lab.compmath.numdiff.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import mipt.common.DoubleFormat;
import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Environment;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.numdiff.GraphsModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.data.event.DataModelEvent;
import mipt.gui.FileChooser;
import mipt.gui.OptionPane;
import mipt.gui.graph.actions.PlotDataSaver;
import mipt.gui.graph.actions.PlotMixedLimitsSwitcher;
import mipt.gui.graph.actions.SlopeMeasureSwitcher;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.options.GraphMouseListener;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.Dot;
import mipt.gui.graph.primitives.GridTick;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.dots.NullDot;
import mipt.gui.graph.primitives.dots.RectDot;

public class GraphsModuleView extends AbstractModuleView implements DataModuleView {
    private JSplitPane panel;
    JTextArea solvedLabel;
    private Plot fplot, dplot, splot;

    /**
     * Shows the localized message for errorKey with the throwable's message beneath it. The dialog
     * is parented to the split pane's grandparent, or to null while the pane is not yet added to a
     * container.
     */
    public void showError(String errorKey, Throwable e) {
        Component parent = panel.getParent();
        OptionPane.show((parent == null ? null : parent.getParent()),
                	new String[] {getString(errorKey) + ":", e.getMessage()}, 
                	-1, 0);
    }

    /**
     * Returns the difference plot's y-axis format when both the norm and the step are finite, and
     * null otherwise. A null norm or min is treated as positive infinity, so a missing result
     * yields null and, for the norm, an InfiniteError dialog.
     */
    public DoubleFormat updateResults
    (mipt.math.Number norm, mipt.math.Number min, mipt.math.Number minStep, double time) {
	// initPlot sized this format to 3 digits, and it is reused for any value whose own text reads
	// as zero.
	DoubleFormat answerFormat = dplot.getYAxisFormat().doubleFormat;
	if (norm == null) norm = mipt.math.Number.createScalar(Double.POSITIVE_INFINITY);
	// The chained assignment also overwrites minStep whenever min is null, even if a step was
	// passed in.
	if (min == null) min = minStep = mipt.math.Number.createScalar(Double.POSITIVE_INFINITY);
	double neval = norm.doubleValue();
	String snorm = norm.toString();
	// An infinite or NaN norm only nulls norm here; snorm keeps its original text, which later
	// becomes the dialog message.
	if (Double.isInfinite(neval) || Double.isNaN(neval)) {
	    norm = null;
	} else if (Double.parseDouble(snorm) == 0) {
	    snorm = answerFormat.format(neval);
	}
	solvedLabel.setText(" " + getString("ErrorNorm") + ": " + snorm);

	double steval = minStep.doubleValue();
	int rows = 1;
	if (Double.isInfinite(steval) || Double.isNaN(steval)) {
	    answerFormat = null;
	} else {
	    String sminStep = minStep.toString();
	    if (Double.parseDouble(sminStep) == 0) {
		sminStep = answerFormat.format(steval);
	    }
	    String aaa = solvedLabel.getText();
	    solvedLabel.setText
	    (aaa + ". " + getString("OptimalStep") + ": " + sminStep);

	    String smin = min.toString();
	    // An empty string from min also falls back to the axis format, which avoids parsing an
	    // empty string.
	    if ((smin.length() == 0) || (Double.parseDouble(smin) == 0)) {
		smin = answerFormat.format(min.doubleValue());
	    }
	    solvedLabel.setText
	    (solvedLabel.getText() + " (" + getString("MinimalError") + ": " + smin + ")");
	    String oc = getCommonString("operCount");
	    String fc = getCommonString("functionCount");
	    String counts = ComputingDataModule.getCountsForLabel(oc, fc);
	    // With counts present they go on a second line, and rows grows to 2 so the text area shows
	    // both lines.
	    if (counts != null) {
		solvedLabel.setText(solvedLabel.getText() + ".\n " + counts);
		++rows;
	    }
	}
	solvedLabel.setRows(rows);

	// Runs after the label text is set, so the summary is visible even when the error dialog
	// appears.
	if (norm == null) {
	    answerFormat = null;
	    showError("InfiniteError", new Exception(snorm));
	}

	return answerFormat;
    }
    
    public void dataAdded(DataModelEvent e) {
    }
    
    public void dataRemoved(DataModelEvent e) {
    }
    
    public void dataChanged(DataModelEvent e) {
	// Every change redraws all three plots; added and removed events are ignored.
	redrawComponent();
    }

    protected final GraphsModule getGraphsModule() {
	return (GraphsModule) getModule();
    }

    /**
     * Keeps the first two entries of each row as an x,y pair, and a null row becomes a NaN pair.
     * For example, {{1,2},null} gives {{1.0,2.0},{NaN,NaN}}. Without data, or for a null array, it
     * returns the single point {0,0} so each curve still has a table.
     */
    private double[][] toDoubleArray(mipt.math.Number[][] array, boolean withData) {
	if (!withData || array == null) return new double[][] {{0, 0}};

	int l = array.length;
	double[][] copy = new double[l][2];
	for (int i = 0; i < l; i++) {
	    copy[i][0] = (array[i] == null) ? Double.NaN : array[i][0].doubleValue();
	    copy[i][1] = (array[i] == null) ? Double.NaN : array[i][1].doubleValue();
	}
	return copy;
    }

    protected Plot createFunctionPlot(boolean withData) {
	Plot plot = new Plot();
	plot.setToolTipText(getString("FuncTooltip"));
	plot.setXName("x");
	plot.setYName("df/dx");
	initPlot(plot);
	final GraphMouseListener gml = new GraphMouseListener(plot);
	plot.addMouseListener(gml);
	Dot dot = new RectDot(new Dimension(5, 5), true, Color.RED);
	LineStyle ls = new LineStyle(Color.RED, 0, 0);
	CurveStyle cs = new CurveStyle(dot, ls, 0);
	// Curve 0 is the numerical table, drawn with red squares and traced by the mouse; curve 1 is
	// the symbolic table, drawn as a blue line without markers. updateFunctionPlot relies on these
	// indices.
	plot.addCurve(new Curve(new LinearCurveRenderer(toDoubleArray(getGraphsModule().getNumerical(), withData)), cs));
	gml.setCurveToTrace(0);
	dot = new NullDot();
	ls = new LineStyle(Color.BLUE, 0, 0);
	cs = new CurveStyle(dot, ls, 0);
	plot.addCurve(new Curve(new LinearCurveRenderer(toDoubleArray(getGraphsModule().getSymbolic(), withData)), cs));
	return plot;
    }

    protected Plot createDifferencePlot(boolean withData) {
	Plot plot = new Plot();
	plot.setToolTipText(getString("DiffTooltip"));
	plot.setXName("x");
	plot.setYName("error");
	initPlot(plot);
	final GraphMouseListener gml = new GraphMouseListener(plot);
	plot.addMouseListener(gml);
	LineStyle ls = new LineStyle(Color.RED, 0, 0);
	CurveStyle cs = new CurveStyle(new NullDot(), ls, 0);
	plot.addCurve(new Curve(new LinearCurveRenderer(toDoubleArray(getGraphsModule().getDifference(), withData)), cs));
	gml.setCurveToTrace(0);
	return plot;
    }

    protected Plot createStepPlot(boolean withData) {
	Plot plot = new Plot();
	plot.setToolTipText(getString("StepTooltip"));
	plot.setXName("log(h)");
	plot.setYName("log(|error|)");
	initPlot(plot);
	// The anonymous listener puts the slope-measure action at command index 0 and shifts the
	// inherited commands by one. As a result, index i resolves to the superclass's command i-1.
	final GraphMouseListener gml = new GraphMouseListener(plot) {
		public void addDefaultActions() {
		    super.addDefaultActions();
		    getActions().put(SlopeMeasureSwitcher.ACTION, new SlopeMeasureSwitcher());
		}
		protected String getActionCommand(int i) {
		    if (i == 0) return SlopeMeasureSwitcher.ACTION;
		    return super.getActionCommand(i-1);
		}
	    };
	plot.addMouseListener(gml);
	LineStyle ls = new LineStyle(Color.RED, 0, 0);
	CurveStyle cs = new CurveStyle(new RectDot(new Dimension(3, 3), true, Color.RED), ls, 0);
	plot.addCurve(new Curve(new LinearCurveRenderer(toDoubleArray(getGraphsModule().getErrorOnStep(), withData)), cs));
	gml.setCurveToTrace(0);
	return plot;
    }

    protected void initPlot(Plot plot) {
	// Applies shared settings: a 3-digit y-axis format, automatic limits on both axes with zero
	// insets, and gray major grid ticks.
	plot.getYAxisFormat().doubleFormat.setSize(3);
	plot.setAutolimits(true, true);
	plot.setAutolimitInsets(0.0, 0.0);
	plot.setMajorTick(new GridTick(new LineStyle(Color.gray, 0, 2), 3, true, false));
    }

    /**
     * For each save-text or save-image action present, points the chooser at the environment's
     * work directory when there is one. A PlotDataSaver gets its digit count from the module data,
     * set on format.copy() rather than on the axis format itself. Finally, the label's current
     * summary becomes the plot name.
     */
    protected void updatePlotSaver(Plot plot) {
    	GraphMouseListener gml = (GraphMouseListener) GraphMouseListener.getListenerFrom(plot);
    	String[] actionNames = new String[] {GraphMouseListener.SAVE_TEXT_COMMAND, GraphMouseListener.SAVE_IMAGE_COMMAND};    
    	for (int i = 0; i < actionNames.length; i++) {
    	    FileChooser action = (FileChooser) gml.getActions().get(actionNames[i]);
    	    if (action != null) {
    		Environment env = ((AbstractModule) getModule()).getEnvironment();
    		if (env != null)
    		    action.setCurrentDirectory(new File(env.getWorkDirectory()));
    		if (action instanceof PlotDataSaver) {
    		    DoubleFormat format = plot.getYAxisFormat().doubleFormat.copy();
    		    int digits = NumberOptionsFormCreator.getDigits(getGraphsModule().getData());
    		    format.setSize(digits);
    		    ((PlotDataSaver) action).setDoubleFormat(format);
    		}
    	    }
    	}
    	plot.setPlotName(solvedLabel.getText());
    }
        
    protected boolean updateFunctionPlot() {
	// A freshly created plot already holds data, so the saver setup and renderer refresh are
	// skipped on this call.
	if (fplot == null) {
	    fplot = createFunctionPlot(true);
	    return true;
	}
        
        final Plot plot = fplot;
        
	updatePlotSaver(plot);
	LinearCurveRenderer cr = (LinearCurveRenderer) plot.getCurve(0).getRenderer();
	double[][] data = toDoubleArray(getGraphsModule().getNumerical(), true);
  	cr.setDataTable(data);
 	LinearCurveRenderer symCr = (LinearCurveRenderer) plot.getCurve(1).getRenderer();
	data = toDoubleArray(getGraphsModule().getSymbolic(), true);
 	symCr.setDataTable(data);
	plot.update();
	plot.repaint();

	// errors thrown while painting are reported after the repaint has run
	EventQueue.invokeLater(new Runnable() {
		public void run() {
		    // Clearing the stored error afterwards keeps it from being reported again after the
		    // next repaint.
		    if (plot.getErrorInPaint() != null) {
			showError("GraphError", plot.getErrorInPaint());
			plot.clearErrorInPaint();
		    }
		}
	    });

	return true;
    }

    protected void updateDifferencePlot() {
	if (dplot == null) {
	    dplot = createDifferencePlot(true);
	    return;
	}
        
        final Plot plot = dplot;
        
	// While entry 2 of the automatic limits is NaN and the plotErrorZero option is set, the y
	// minimum for automax is pinned to 0. The autolimit flags become true, true, false, true, and
	// the both-autolimits command is replaced by a PlotMixedLimitsSwitcher.
	if (Double.isNaN(plot.getMinMaxXYAuto()[2])) {
	    if (getGraphsModule().getData().getBoolean("plotErrorZero")) {
		plot.getLimits().setYMinForAutomax(0);
		plot.setAutolimits(true, true, false, true);
		GraphMouseListener gml = (GraphMouseListener) GraphMouseListener.getListenerFrom(plot);
		gml.getActions().put(GraphMouseListener.BOTH_AUTOLIMITS_COMMAND, new PlotMixedLimitsSwitcher());
	    }
	}

	updatePlotSaver(plot);
	// Only curve 0 exists on this plot, so only that renderer's table is replaced.
	LinearCurveRenderer cr = (LinearCurveRenderer) plot.getCurve(0).getRenderer();
	double[][] data = toDoubleArray(getGraphsModule().getDifference(), true);
	cr.setDataTable(data);
	plot.update();
	plot.repaint();
    }

    protected void updateStepPlot() {
	if (splot == null) {
	    splot = createStepPlot(true);
	    return;
	}
        
        final Plot plot = splot;
        
	updatePlotSaver(plot);
	LinearCurveRenderer cr = (LinearCurveRenderer) plot.getCurve(0).getRenderer();
	double[][] data = toDoubleArray(getGraphsModule().getErrorOnStep(), true);
	cr.setDataTable(data);
	plot.update();
	plot.repaint();
    }

    /**
     * The outer split puts the function and difference plots above the step plot. Its resize
     * weight of 0.66 gives the top two plots two-thirds of any extra height, and the inner weight
     * of 0.5 shares that part evenly. The summary area sits below all plots.
     */
    protected Component initComponent() {
	solvedLabel = new JTextArea(1, 0);
	solvedLabel.setOpaque(false);
	solvedLabel.setEditable(false);
	panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	panel.setResizeWeight(0.66);
	panel.setOneTouchExpandable(true);
	JSplitPane vsplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	vsplit.setResizeWeight(0.5);
	vsplit.setOneTouchExpandable(true);
	boolean withData = false;
	fplot = createFunctionPlot(withData);
	dplot = createDifferencePlot(withData);
 	splot = createStepPlot(withData);
	vsplit.setTopComponent(fplot);
	vsplit.setBottomComponent(dplot);
	panel.setTopComponent(vsplit);
 	panel.setBottomComponent(splot);
	JPanel box = new JPanel(new BorderLayout());
	box.add(panel, BorderLayout.CENTER);
	box.add(solvedLabel, BorderLayout.SOUTH);
	return box;
    }

    /**
     * Refreshes the plots in order: function, difference, then step.
     */
    protected void redrawComponent() {
	if (!updateFunctionPlot()) return;
	updateDifferencePlot();
	updateStepPlot();
    }
}
