/*
 * Displays the results of a numerical integration run in three plots and a text label. Points come
 * from a SolutionDelegate: updatePlots fills the H curve and the native curve of the solution
 * plot, then the error plot chosen in the combo box. Selecting another error type recomputes that
 * plot's points on a worker thread and swaps the two error plots inside one panel on the event
 * thread. computationStateChanged clears every plot when a run starts and marks them complete when
 * it ends; the index of each curve is fixed at creation and relied on elsewhere.
 */
package mipt.crec.lab.compmath.integr.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.gui.CompGraphsModuleView;
import mipt.crec.lab.compmath.integr.SolutionDelegate;
import mipt.data.Data;
import mipt.gui.graph.Graph;
import mipt.gui.graph.actions.GraphAction;
import mipt.gui.graph.actions.SlopeMeasureSwitcher;
import mipt.gui.graph.function.InterpCurveRenderer;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.function.PseudoLinearCurveRenderer;
import mipt.gui.graph.function.StepCurveRenderer;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.dots.NullDot;
import mipt.gui.graph.primitives.dots.RectDot;

/**
 * A viewer for results of numerical integration. 
 * The upper plot shows the function together with the curve built 
 * by the integration method; the lower one shows the error, either 
 * along the argument or against the step (log-log scale), as chosen 
 * in a combo box. 
 */
public class SolutionModuleView extends CompGraphsModuleView
                                implements ComputingListener {


	protected Plot solutionPlot;
	protected Plot errorPlot;
	protected Plot errorOnStepPlot;

	protected JComboBox errorTypeBox;

	/**
	 * The bottom panel starts with errorPlot in its center; errorOnStepPlot is built but stays
	 * detached until the combo box swaps it in.
	 */
	protected Component initComponent() {
		solutionPlot = createSolutionPlot();
		errorPlot = createErrorPlot();
		errorOnStepPlot = createErrorOnStepPlot();
		errorTypeBox = createErrorTypeBox();

		JPanel errorTypePanel = new JPanel();
		errorTypePanel.add(new JLabel(getString("ErrorPlotType")));
		errorTypePanel.add(errorTypeBox);

		JPanel errorPanel = new JPanel(new BorderLayout());
		errorPanel.add(errorTypePanel, BorderLayout.NORTH);
		errorPanel.add(errorPlot, BorderLayout.CENTER);

		getMainPane().setTopComponent(solutionPlot);
		getMainPane().setBottomComponent(errorPanel);

		return initRootComponent();
	}

	protected Plot createSolutionPlot() {
		Plot plot = createPlot();
		plot.setToolTipText(getString("FuncTooltip"));
		plot.setXName("x");
		plot.setYName("f");
		// Curve order matters: index 0 is the H curve filled by addHFuncPoints, index 1 is the
		// curve filled by addNativeFuncPoints and addPoint.
		plot.addCurve(createHCurve(Color.RED, 0, null));
		plot.addCurve(createCurve(Color.BLUE, 0, null));
		return plot;
	}

	protected Curve createHCurve(Color color, int dotSize, double [][] data) {
		LineStyle lineStyle = new LineStyle(color, 0, 0);
		// A positive dotSize draws square dots of that size in pixels; zero or less draws no dots,
		// only the line.
		CurveStyle style = new CurveStyle ((dotSize > 0 ? new RectDot (new Dimension(dotSize, dotSize), true, color): new NullDot()), lineStyle, 0);
		// The step renderer is only the initial choice; addHFuncPoints may replace it according to
		// the chosen method.
		Curve curve = new Curve(new StepCurveRenderer(data), style);
		return curve;
	}

	protected Plot createErrorPlot() {
		Plot plot = createPlot();
		plot.setToolTipText(getString("ErrorTooltip"));
		plot.setXName ("x");
		plot.setYName("error");
		plot.addCurve(createCurve(Color.BLACK, 5, null));
		return plot;
	}

	protected Plot createErrorOnStepPlot() {
		Plot plot = createPlot(new GraphAction [] {new SlopeMeasureSwitcher()},
							   new Curve [] {createCurve(Color.RED, 5, null)}, 0);
		plot.setToolTipText(getString("ErrorOnStepTooltip"));
		plot.setXName ("log(h)");
		plot.setYName("log(|error|)");
		return plot;
	}

	protected JComboBox createErrorTypeBox () {
		String prefix = "ErrorPlotType";
		Object [] items = new Object [2];
		// Item labels come from the keys ErrorPlotType0 and ErrorPlotType1, so index 0 selects
		// errorPlot and index 1 selects errorOnStepPlot.
		for (int i = 0; i < items.length; i++) {
			items [i] = getString(prefix + i);
		}
		errorTypeBox = new JComboBox(items);
		errorTypeBox.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				setWaitingRegime (true);
				(new Thread () {
					public void run () {
						int errorType = errorTypeBox.getSelectedIndex();
						// the plot that is shown now, i.e. the one not selected
						final Plot shown = (errorType == 0 ? errorOnStepPlot : errorPlot); 
						final Container parent = shown.getParent();
						// A plot without a parent is not on screen, so there is nothing to swap
						// and the waiting state is ended here.
						if (parent == null) {
							setWaitingRegime (false);
							return;
						}
						final Plot plot = (errorType == 0 ? errorPlot : errorOnStepPlot); 
						// Points are computed on this worker thread before the swap, so the new
						// plot is already filled when it appears.
						errorTypeChanged(errorType);
						// the components are changed on the event thread
						EventQueue.invokeLater(new Runnable () {
							public void run () {
								parent.remove(shown);
								parent.add(plot, BorderLayout.CENTER);
								// doLayout is needed because removing and adding a child does not
								// lay out the panel again by itself.
								parent.doLayout();
								plot.repaint();
								setWaitingRegime (false);
							}
						});
					}
				}).start();
			}
		});
		return errorTypeBox;
	}

	protected void errorTypeChanged(int errorType) {
		if (errorType == 1) {
			// Only the log-log branch asks the delegate to compute its points first; the
			// error-along-x branch reads points the delegate already holds.
			addDepFuncPoints((SolutionDelegate) getComputingModule().getDelegate());
		} else {
			addDiffFuncPoints((SolutionDelegate) getComputingModule().getDelegate());
		}
	}

	private void addDepFuncPoints(SolutionDelegate computer) {
		computer.calculateDepFuncPoints();
		int n = computer.getDepPointCount();
		// The plot is cleared each time, so switching back and forth does not pile up duplicate
		// points.
		removeAllPoints(errorOnStepPlot);
		for (int i = 0; i < n; i++) {
			double x = computer.getDepArgument(i).doubleValue();
			double y = computer.getDepFunctionValue(i).doubleValue();
			// zero error is drawn at a fixed low level instead of log10(0)
			double [] data = new double [] {Math.log10(x), 
					y == 0 ? -20 : Math.log10(y)};
			errorOnStepPlot.getCurve(0).getRenderer().addPoint(data);
		}
		errorOnStepPlot.update();
	}

	private void addDiffFuncPoints(SolutionDelegate computer) {
		int n = computer.getDiffPointCount();
		removeAllPoints(errorPlot);
		for (int i = 0; i < n; i++) {
			double x = computer.getDiffArgument(i).doubleValue();
			double [] data = new double [] {x, computer.getDiffFunctionValue(i).doubleValue()};
			errorPlot.getCurve(0).getRenderer().addPoint(data);
		}
		errorPlot.update();
	}

	private void addNativeFuncPoints(SolutionDelegate computer) {
		// Unlike the error plots this curve is not cleared here; clearing happens in
		// computationStateChanged when a run starts.
		int n = computer.getPointCount();
		for (int i = 0; i < n; i++) {
			double x = computer.getArgument(i).doubleValue();
			double [] data = new double [] {x, computer.getFunctionValue(i).doubleValue()};
			solutionPlot.getCurve(1).getRenderer().addPoint(data);
		}
	}

	private void addHFuncPoints(SolutionDelegate computer) {
		int n = computer.getHPointCount();
		Curve curve = solutionPlot.getCurve(0);
		// the renderer depends on the chosen integration method
		switch (getData().getData("algorithm").getInt("method")) {
		// Method 0 uses steps, method 1 straight segments, and any other value the pseudo-linear
		// renderer; an existing renderer is kept when it already fits.
		case 0: 
			if (!(curve.getRenderer() instanceof StepCurveRenderer))
				curve.setRenderer(new StepCurveRenderer());
			break;
		case 1: 
			// An exact class comparison is used, so a renderer of any subclass of
			// LinearCurveRenderer is replaced.
			if (curve.getRenderer().getClass() != LinearCurveRenderer.class)
				curve.setRenderer(new LinearCurveRenderer());
			break;
		default:
			if (!(curve.getRenderer() instanceof PseudoLinearCurveRenderer))
				curve.setRenderer(new PseudoLinearCurveRenderer ());
		}
		((InterpCurveRenderer)curve.getRenderer()).setVerticalLinePolicy(
			true, 0.0, -1);
		for (int i = 0; i < n; i++) {
			double x = computer.getHArgument(i).doubleValue();
			double [] data = new double [] {x, computer.getHFunctionValue(i).doubleValue()};
			solutionPlot.getCurve(0).getRenderer().addPoint(data);
		}
	}

	protected void updatePlots(ComputingDelegate computer) {
		// The solution curves are filled first, then only the error plot currently selected in the
		// combo box.
		addHFuncPoints((SolutionDelegate) computer);
		addNativeFuncPoints((SolutionDelegate) computer);
		errorTypeChanged(errorTypeBox.getSelectedIndex());
	}

	/**
	 * Adds a point of the function (its second value) to the solution plot. 
	 */
	public void addPoint(mipt.math.Number arg, mipt.math.Number [] values) {
		double x = arg.doubleValue();
		// values must hold at least two entries; the entry at index 1 is plotted against arg.
		double [] data = new double [] {x, values[1].doubleValue()};
		solutionPlot.getCurve(1).getRenderer().addPoint(data);
	}

	/**
	 * Not used by this view: only reports the call. 
	 */
	public void addComputingPoint(Object arg, Object value) {
		System.out.println("addComputingPoint");
	}

	public void computationStateChanged(boolean started) {
		// A start clears all three plots and a finish calls allPointsAdded on each; the waiting
		// state is on exactly while a run is going.
		if (started) {
			removeAllPoints(solutionPlot);
			removeAllPoints(errorPlot);
			removeAllPoints(errorOnStepPlot);
		} else {
			allPointsAdded(solutionPlot);
			allPointsAdded(errorPlot);
			allPointsAdded(errorOnStepPlot);
		}
		setWaitingRegime (started);
	}

	protected JTextComponent initSolvedLabel() {
		// Two rows leave space for the base text of the label plus the line appended by
		// updateLabel.
		JTextArea solvedLabel = new JTextArea(2, 0);
		solvedLabel.setOpaque(false);
		solvedLabel.setEditable(false);
		return solvedLabel;
	}

	protected boolean updateLabel (Data result) {
		// Nothing is appended unless the parent class has updated the label first.
		if (!super.updateLabel(result)) {
			return false;
		}
		SolutionDelegate delegate = (SolutionDelegate) getComputingModule().getDelegate();
		StringBuffer res = new StringBuffer ("\r\n ");
		res.append (getTimeForLabel (result));
		res.append (". ");
		res.append (getString ("integrationCount"));
		res.append (": ");
		res.append (delegate.getIterationCount());
		// The point count is shown only when it is not one more than the iteration count: 10
		// iterations and 11 points add nothing, while 10 iterations and 21 points add ",
		// onDiagram: 21" with the localized word.
		if (delegate.getIterationCount() != delegate.getHPointCount()-1) {
			res.append (", ");
			res.append (getString ("onDiagram"));
			res.append (": ");
			res.append (delegate.getHPointCount());
		}
		String counts = getCountsForLabel ();
		if (counts != null) {
			res.append (". ");
			res.append (counts);
		}
		// The new line is appended to the text already in the label, which starts on its own line
		// because of the leading CRLF.
		getSolvedLabel().setText(getSolvedLabel().getText() + res.toString());
		return true;
	}

	public Graph [] getGraphs () {
		// errorOnStepPlot is returned even while it is not on screen; the order is solution,
		// error, error against step.
		return new Graph [] {solutionPlot, errorPlot, errorOnStepPlot};
	}
}
