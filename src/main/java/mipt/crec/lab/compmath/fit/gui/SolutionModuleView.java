/*
 * Shows a fit result as two stacked plots: the fitted curve, the sampled function and the data
 * dots on top, and per-dot errors below. When a computation starts, both plots are cleared and the
 * view enters its waiting state. updatePlots then pulls points from a SolutionDelegate, and when
 * the computation ends both plots are marked complete. The result label gets the computing time
 * appended.
 */
package mipt.crec.lab.compmath.fit.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.fit.SolutionDelegate;
import mipt.crec.lab.compmath.gui.CompGraphsModuleView;
import mipt.data.Data;
import mipt.gui.graph.Graph;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.function.ZeroLineCurveRenderer;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.dots.NullDot;
import mipt.gui.graph.primitives.dots.RectDot;

@SuppressWarnings("serial")
public class SolutionModuleView extends CompGraphsModuleView implements ComputingListener
{
	/**
	 * Curve index 0 is the fitted function, 1 the sampled original function, and 2 the data dots;
	 * the update methods address curves by these indexes.
	 */
	protected Plot solutionPlot;
	protected Plot errorPlot;

	protected Plot createSolutionPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("FuncTooltip"));
		plot.setXName("x");
		plot.setYName("f");
		
		// The order of addCurve calls fixes the curve indexes used in addFitFuncPoints,
		// addNativeFuncPoints and addPoint.
		plot.addCurve(createCurve(Color.RED, 3, null));
		plot.addCurve(createCurve(Color.BLUE, 0, null));
		plot.addCurve(createDotCurve(Color.BLUE, 7, null));
		return plot;
	}

	/**
	 * Draws points only, with no line style: filled squares of dotSize, or no marker when dotSize
	 * is zero or less. data may be null, and points are added later through the renderer.
	 */
	protected Curve createDotCurve(Color color, int dotSize, double[][] data)
	{
		LineStyle lineStyle = null;
		
		CurveStyle style = new CurveStyle(dotSize > 0 ? new RectDot(new Dimension(dotSize, dotSize), true, color) : new NullDot(), lineStyle, 0);
		
		return new Curve(new LinearCurveRenderer(data), style);
		
	}

	protected Plot createErrorPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("ErrorTooltip"));
		plot.setXName("x");
		plot.setYName("error");
		
		// The single error curve draws 5x5 black squares joined by a black line over a zero-line
		// renderer.
		plot.addCurve(new Curve(new ZeroLineCurveRenderer(), new CurveStyle(new RectDot(new Dimension(5,5), true, Color.BLACK), new LineStyle(Color.BLACK),0)));
		return plot;
	}

	@Override
	protected void updatePlots(ComputingDelegate computer)
	{
		// The computer must be a SolutionDelegate, or the casts fail.
		addFitFuncPoints(((SolutionDelegate) computer));
		addNativeFuncPoints(((SolutionDelegate) computer));
		addErrorPoints(((SolutionDelegate) computer));
	}


	/**
	 * Dots and sampled points have separate counts; dots go to curve 2 and sampled function values
	 * go to curve 1.
	 */
	private void addNativeFuncPoints(SolutionDelegate computer)
	{
		int n = computer.getDotCount();
		for (int i = 0; i < n; ++i)
		{
			double x = computer.getDotArgument(i);
			double data[] = {x,computer.getDotFunctionValue(i)};
			solutionPlot.getCurve(2).getRenderer().addPoint(data);
		}
		n = computer.getPointCount();
		for (int i = 0; i < n; ++i)
		{
			double x = computer.getArgument(i);
			double data[] = {x, computer.getFunctionValue(i)};
			solutionPlot.getCurve(1).getRenderer().addPoint(data);
		}
	}

	private void addErrorPoints(SolutionDelegate computer)
	{
		int n = computer.getDotCount();
		// Row 0 holds x and row 1 holds the error; the loop uses getDotCount, so each row needs at
		// least that many entries.
		mipt.math.Number[][] errorDots = computer.getErrorDots();
		for (int i = 0; i < n; ++i)
		{
			double data[] = {errorDots[0][i].doubleValue(),errorDots[1][i].doubleValue()};
			errorPlot.getCurve(0).getRenderer().addPoint(data);
		}
	}

	private void addFitFuncPoints(SolutionDelegate computer)
	{
		// Row 0 holds x and row 1 the fitted value; the length of row 0 bounds the loop.
		mipt.math.Number[][] solution = (mipt.math.Number[][]) computer.getSolution();

		for (int i = 0; i < solution[0].length; ++i)
		{
			double x = solution[0][i].doubleValue();
			double data[] = {x,solution[1][i].doubleValue()};
			solutionPlot.getCurve(0).getRenderer().addPoint(data);
		}
	}

	@Override
	protected Component initComponent()
	{
		solutionPlot = createSolutionPlot();
		errorPlot = createErrorPlot();
		getMainPane().setTopComponent(solutionPlot);
		getMainPane().setBottomComponent(errorPlot);
		return initRootComponent();
	}

	public void addComputingPoint(Object arg, Object value)
	{
		System.out.println("addComputingPoint");
	}

	/**
	 * Only the first value is plotted, on the fitted curve.
	 */
	public void addPoint( mipt.math.Number arg, mipt.math.Number[] values)
	{
		double x = arg.doubleValue();
		double data[] = {x,values[0].doubleValue()};
		solutionPlot.getCurve(0).getRenderer().addPoint(data);
	}

	/**
	 * Start clears both plots and end marks them complete; the waiting regime follows the flag
	 * either way.
	 */
	public void computationStateChanged(boolean started)
	{
		if (started)
		{
			removeAllPoints(solutionPlot);
			removeAllPoints(errorPlot);
		}
		else
		{
			allPointsAdded(solutionPlot);
			allPointsAdded(errorPlot);
		}
		setWaitingRegime(started);
	}
	
	@Override
	protected JTextComponent initSolvedLabel()
	{
		// Two rows high, transparent and read-only, so it reads like a label.
		JTextArea solvedLabel = new JTextArea(2,0);
		solvedLabel.setOpaque(false);
		solvedLabel.setEditable(false);
		return solvedLabel;
	}

	@Override
	protected boolean updateLabel(Data result)
	{
		// The time is appended only when the base class reports that it updated the label.
		if(!super.updateLabel(result))
			return false;
		
		StringBuffer res = new StringBuffer(" \t ");
		res.append(getTimeForLabel(result));
		res.append(".");
		getSolvedLabel().setText(getSolvedLabel().getText()+res.toString());

		return true;
	}

	public Graph[] getGraphs()
	{
		// The solution plot comes first, then the error plot.
		return new Graph[] {solutionPlot,errorPlot} ;
	}
	

}
