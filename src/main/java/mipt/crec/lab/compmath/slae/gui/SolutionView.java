/*
 * Graphical view for a linear-system solver. The left side holds the error plot and iteration
 * panel of an InexactitudePlots delegate. The right side holds a plot in the (x1, x2) plane and a
 * second plot. problemChanged rebuilds matrix A from the problem record. For two-column systems it
 * also loads b and opens the right side, where each equation is drawn as a line. setResultToGraphs
 * adds each iterate to the trajectory curve and refits the lines to its range. Curves 0 and 1 of
 * the solution plot are the equation lines and curve 2 is the trajectory; addSystemLines relies on
 * that order.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JSplitPane;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.math.InexactitudePlots;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.crec.lab.common.reflect.NumberValueFieldSetter;
import mipt.crec.lab.compmath.gui.CompGraphsDataModuleView;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.gui.graph.Graph;
import mipt.gui.graph.function.InterpCurveRenderer;
import mipt.gui.graph.function.Interpolator;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.impl.ColorsCollection;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.Plot;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;

public class SolutionView extends CompGraphsDataModuleView
{
	protected Plot solutionPlot;
	protected Graph gradientPlot;
	protected InexactitudePlots delegate;
	protected Curve solutionCurve;

	/**
	 * Both are set by problemChanged. b is non-null only for two-column systems and acts as the
	 * flag for drawing in the plane.
	 */
	private Matrix A;
	private Vector b;

	private NumberObjectByDataCreator creator = new NumberObjectByDataCreator();

	public SolutionView()
	{
		delegate = new InexactitudePlots(this);
		delegate.setParameterCount(8);
	}

	public final InexactitudePlots getDelegate()
	{
		return delegate;
	}

	protected boolean setDataToGraphs(Data data)
	{

		return true;
	}

	/**
	 * Keeps the divider position from before the right side was collapsed, so it can be restored.
	 * A value of 0 means nothing was saved, and the split then goes to the middle.
	 */
	private int prevDividerLocation = 0;

	protected void problemChanged(Data data)
	{
		Data problem = data.getData("system").getData("problem");
		creator.setData(problem.getData("constructor"));
		A = (Matrix) creator.getObject();
		if (A.getColumnCount() == 2)
		{
			// A divider at or past width minus divider size means the right side is currently
			// collapsed.
			if (getMainPane().getDividerLocation() >= getMainPane().getWidth() - getMainPane().getDividerSize())
			{
				if (prevDividerLocation == 0) getMainPane().setDividerLocation(0.5);
				else getMainPane().setDividerLocation(prevDividerLocation);
			}
			creator.setData(problem.getData("b"));
			b = (Vector) creator.getObject();
		}
		else
		{
			if (getMainPane().getDividerLocation() < getMainPane().getWidth() - getMainPane().getDividerSize())
			{
				prevDividerLocation = getMainPane().getDividerLocation();
			}
			// Proportional location 1.0 collapses the right side. With b set to null,
			// addSystemLines below gives both line curves null tables, so the -10..10 range has no
			// effect.
			getMainPane().setDividerLocation(1.);
			b = null;
			solutionCurve.getRenderer().removeAllPoints();
			addSystemLines(new double[]
			{ -10, 10, -10, 10 });
			solutionPlot.update();
			solutionPlot.repaint();
		}
	}

	protected boolean setResultToGraphs(Data result)
	{
		Data inexactitude = result.getData("inexactitude");

		int iteration = inexactitude.getInt("iterationCount");
		double deviation = inexactitude.getDouble("deviationValue");

		// A negative iteration count or deviation marks a run with no step yet, which is handled
		// below by plotting X0. The negated test also lets NaN deviations through.
		if (iteration >= 0 && !(deviation < 0))
		{
			// When the delegate returns true, problemChanged runs again on the current data.
			if (delegate.addPointToError(iteration, deviation, inexactitude.getDouble("qValue")))
			{
				problemChanged(getData());
			}
			// Without b the system does not have two columns, so only the error plot is updated.
			if (b == null) return true;
			String[] solution = (String[]) result.get("solution");
			if (solution == null) return false;
			try
			{
				((LinearCurveRenderer) solutionCurve.getRenderer()).getColorPolicy().setColorCount(iteration + 1);
				// The first two solution components are plotted as (x1, x2) under this iteration
				// index. The color count above is set to iteration + 1 so that each point up to
				// this one has its own color slot.
				addPoint(solutionCurve, iteration, Double.parseDouble(solution[0]), Double.parseDouble(solution[1]));
				// The lines are redrawn to span the trajectory's box, widened on any side the
				// newest point touches.
				addSystemLines(getSystemLinesMinMax(solutionCurve));
				solutionPlot.update();
				solutionPlot.repaint();
				return true;
			}
			catch (NumberFormatException e)
			{
				// A solution string that is not a number adds no point and reports false.
				return false;
			}
		}
		// Initial vector
		DataSet datas = getData().getData("system").getDataSet("method");
		Data method = ChoiceObjectByDataCreator.getSelectedData(datas);
		// Only a method titled "iterative" has a starting vector to plot.
		if (!(method.getString("title").equals("iterative"))) return false;
		creator.setData(method.getData("X0"));
		Vector x0 = (Vector) creator.getObject();
		// X0 becomes point 0 only when it has exactly two components. The error plot is cleared in
		// either case.
		if (x0.size() == 2) addPoint(solutionCurve, 0, x0.get(0).doubleValue(), x0.get(1).doubleValue());
		removeAllPoints(delegate.getErrorPlot());
		return true;
	}

	/**
	 * Returns {minX, maxX, minY, maxY} of the trajectory. If the last point lies on a bound, that
	 * bound is moved outward by 20% of its span. For x from 0 to 10 with last x = 10, maxX becomes
	 * 12. A zero span is not widened.
	 */
	protected double[] getSystemLinesMinMax(Curve solutionCurve)
	{
		double[] mm = solutionCurve.getRenderer().getMinMaxXY();
		Interpolator r = ((InterpCurveRenderer) solutionCurve.getRenderer()).getInterpolator();
		if (r.getRealSize() == 0) return mm;

		double[] last = r.getDataTable()[r.getRealSize() - 1];
		if (last[0] == mm[0]) mm[0] -= (mm[1] - mm[0]) * 0.2;
		else if (last[0] == mm[1]) mm[1] += (mm[1] - mm[0]) * 0.2;

		if (last[1] == mm[2]) mm[2] -= (mm[3] - mm[2]) * 0.2;
		else if (last[1] == mm[3]) mm[3] += (mm[3] - mm[2]) * 0.2;

		return mm;
	}

	private void addSystemLines(double[] minMaxXY)
	{
		// Row 0 and row 1 of A map to curves 0 and 1, the two red lines.
		for (int row = 0; row < 2; row++)
		{
			double[][] points = b == null ? null : new double[2][2];
			if (b != null) setSystemLinePoints(points, minMaxXY, row);
			((InterpCurveRenderer) solutionPlot.getCurve(row).getRenderer()).setDataTable(points);
		}
	}

	private int setSystemLinePoints(double[][] points, double[] minMaxXY, int row)
	{
		int xIndex = 0;
		// xIndex is the coordinate that gets the range bounds. The other coordinate is solved by
		// dividing by the larger-magnitude coefficient of the row. For 2*x1 + x2 = 4, |1| < |2|
		// gives xIndex = 1, so x2 takes minY and maxY and x1 = (4 - x2) / 2.
		if (Math.abs(A.get(row, 1).doubleValue()) < Math.abs(A.get(row, 0).doubleValue())) xIndex = 1;
		for (int i = 0; i < 2; i++)
		{
			// With xIndex = 1 the y bounds (indices 2 and 3) are used. For the example above with
			// y from -10 to 10, the points are (7, -10) and (-3, 10).
			setSystemLinePoint(points[i], minMaxXY[xIndex != 0 ? i + 2 : i], row, xIndex);
		}
		return xIndex;
	}

	private void setSystemLinePoint(double[] point, double x, int row, int xIndex)
	{
		point[xIndex] = x;
		// Solves a_xIndex * x + a_other * y = b_row for the other coordinate, working on a copy of
		// the coefficient.
		point[1 - xIndex] = A.get(row, xIndex).copy().mult(-x).add(b.get(row)).divide(A.get(row, 1 - xIndex))
				.doubleValue();
	}

	@Override
	protected void setResultToLabel(Data result, boolean isFinal)
	{
		// The label is left empty; results are shown in the plots and the text area.
		getSolvedLabel().setText("");
	}

	@Override
	protected JSplitPane initMainPane()
	{
		return initSplitPane(null, null, false, 0.50);
	}

	protected Plot createSolutionPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("SolutionSolutionTip"));
		plot.setXName("x1");
		plot.setYName("x2");
		// Two red curves for the equation lines, then the black trajectory whose colors come from
		// a ColorsCollection policy.
		plot.addCurve(createCurve(Color.RED, 5, null));
		plot.addCurve(createCurve(Color.RED, 5, null));
		solutionCurve = createCurve(Color.BLACK, 5, null);
		((LinearCurveRenderer) solutionCurve.getRenderer()).setColorPolicy(new ColorsCollection(), 0);
		plot.addCurve(solutionCurve);
		return plot;
	}

	/**
	 * Only axes and a tip are set here; no curves are added to this plot.
	 */
	protected Graph createGradientPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("SolutionGradientTip"));
		plot.setXName("x1");
		plot.setYName("x2");
		return plot;
	}

	protected Component initComponent()
	{
		// solutionPlot and gradientPlot are assigned here, and problemChanged and
		// setResultToGraphs use them.
		getMainPane().setLeftComponent(
				initSplitPane(delegate.getErrorPlot(), delegate.initIterationPanel(), true, 0.50));
		getMainPane().setRightComponent(
				initSplitPane(solutionPlot = createSolutionPlot(), gradientPlot = createGradientPlot(), true, 0.50));
		return initRootComponent();
	}

	/**
	 * The delegate's graphs come first, then the solution plot at index n and the gradient plot at
	 * n + 1.
	 */
	public Graph[] getGraphs()
	{
		Graph[] g = delegate.getGraphs();
		int n = g.length;
		Graph[] result = new Graph[n + 2];
		System.arraycopy(g, 0, result, 0, n);
		result[n] = solutionPlot;
		result[n + 1] = gradientPlot;
		return result;
	}

	@Override
	protected int getPlotSaverFormatDigits()
	{
		// get from the number object
		return NumberValueFieldSetter.getMantisa(getData().getData("number"));
	}
}
