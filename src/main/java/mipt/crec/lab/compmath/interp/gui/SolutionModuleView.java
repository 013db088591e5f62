/*
 * Shows the results of an interpolation run. The top half is the solution plot: curve 0 is the
 * interpolant, curve 1 is the sampled source function and curve 2 is the nodes. The bottom panel
 * holds an error plot or a Lebesgue-function plot, and a combo box swaps between them.
 * computationStateChanged clears all three plots when a run starts and finalizes them when it
 * ends. updatePlots fills the plots from a SolutionDelegate, looking up a per-index getter by name
 * through reflection. updateLabel writes a text summary of the result Data.
 */
package mipt.crec.lab.compmath.interp.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.gui.CompGraphsModuleView;
import mipt.crec.lab.compmath.interp.SolutionDelegate;
import mipt.data.Data;
import mipt.gui.graph.Graph;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.CurveRenderer;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.dots.NullDot;
import mipt.gui.graph.primitives.dots.RectDot;

public class SolutionModuleView extends CompGraphsModuleView implements ComputingListener
{
	/**
	 * errorPlot and lebesguePlot share the centre of the bottom panel, and only one of them is
	 * attached at a time.
	 */
	protected Plot solutionPlot, errorPlot, lebesguePlot; //"Решение"

	/**
	 * Index 0 selects the interpolant error and index 1 selects the Lebesgue function.
	 */
	protected JComboBox errorTypeBox;

	protected Plot createSolutionPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("FuncTooltip"));
		plot.setXName("x");
		plot.setYName("f");

		//каждый следующий рисуется сверху предыдущего
		plot.addCurve(createCurve(Color.RED, 3,    null));
		// The order of these calls fixes the curve indices: 0 is the interpolant (used by addPoint
		// and addInterpPoints), 1 is the source function and 2 is the nodes.
		plot.addCurve(createCurve(Color.BLUE, 0,    null));
		plot.addCurve(createDotCurve(Color.BLUE, 7,    null)); //точки, по которым интерполируем
		return plot;
	}

	protected Curve createDotCurve(Color color, int dotSize, double[][] data)
	{
		LineStyle lineStyle = null;
		// The line style is null, so only dots are drawn. A dotSize of 0 or less gives a NullDot.
		CurveStyle style = new CurveStyle(dotSize > 0? new RectDot(new Dimension(dotSize, dotSize), true, color): new NullDot(),
			lineStyle, 0);
		// Callers pass null data, and points are added later through the renderer.
		return new Curve(new LinearCurveRenderer(data), style);
	}

	protected Plot createErrorPlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("ErrorTooltip"));
		plot.setXName("x");
		plot.setYName("error");
		plot.addCurve(createCurve(Color.BLACK, 0,    null));
		return plot;	
	}

	protected Plot createLebesguePlot()
	{
		Plot plot = createPlot();
		plot.setToolTipText(getString("ErrorLebesgueTooltip"));
		plot.setXName("x");
		plot.setYName("L");
		plot.addCurve(createCurve(Color.RED, 0,    null));
		return plot;	
	}

	protected JComboBox createErrorTypeBox()
	{
		Object[] items = new Object[2];
		for(int i = 0; i < items.length; i++)
		{
			items[i] = getString("ErrorPlotType" + i);
		}
		errorTypeBox = new JComboBox(items);
		errorTypeBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int errorType = errorTypeBox.getSelectedIndex();
					//когда замена уже произошла, определяем, какой уже убран
					Plot plot = errorType == 0? lebesguePlot: errorPlot;
					Container parent = plot.getParent();
					if (parent == null) return; //еще рисовать нечего!
					parent.remove(plot);
					plot = errorType == 0? errorPlot: lebesguePlot; //тот, который вставим!				                
					// The new plot is filled before it is attached, so it appears with its data.
					errorTypeChanged(errorType);
					parent.add(plot, BorderLayout.CENTER);
					parent.doLayout();
					plot.repaint();
				}
			});
		return errorTypeBox;
	}

	protected void errorTypeChanged(int errorType)
	{
		// The delegate is queried for a new curve while waiting mode is on.
		setWaitingRegime(true); //cancel нажать нельзя
		if (errorType == 1)
		{
			addLebesguePoints((SolutionDelegate)getComputingModule().getDelegate());
		}
		else
		{
			addDiffFuncPoints((SolutionDelegate)getComputingModule().getDelegate());
		}
		setWaitingRegime(false); //можно нажать cancel!
	}

	protected void updatePlots(ComputingDelegate computer)
    {
		addInterpFuncPoints((SolutionDelegate)computer);
		addNativeFuncPoints((SolutionDelegate)computer);
		// Only the error plot currently selected is filled. The other one is filled through
		// errorTypeChanged when the user switches to it.
		errorTypeChanged(errorTypeBox.getSelectedIndex());
    }

	private void addInterpPoints(Plot plot, SolutionDelegate computer, String methodName)
    {
		Method method = null;
		try
		{
			// The getter must take one int and return mipt.math.Number. If the lookup fails,
			// method stays null, each invoke below fails inside the catch, and no points are
			// added.
			method = computer.getClass().getMethod(methodName, new Class[] {int.class});
		}
		catch(Exception e)
		{
			e.printStackTrace(System.err);
		}
		CurveRenderer r = plot.getCurve(0).getRenderer();
		// The solution curve is neither cleared nor updated here, because computationStateChanged
		// clears it at the start of a run and finalizes it at the end. The error and Lebesgue
		// plots are cleared because each switch of the combo box refills them.
		if (plot != solutionPlot) r.removeAllPoints();
		int n = computer.getInterpPointCount();
		for(int i = 0; i < n; i++)
		{
				//значение функции получаем через отражение
			try
			{
				double x = computer.getInterpArgument(i).doubleValue();
				// The index is boxed to match the int parameter, and invoke unwraps it.
				double y = ((mipt.math.Number)method.invoke(computer, new Object[] {new Integer(i)})).doubleValue();
				r.addPoint(new double[] {x, y});
			}
			catch(Exception e)
			{
				e.printStackTrace(System.err);
			}
		}
		if (plot != solutionPlot)
		{
			plot.update();
		}
    }

	private void addLebesguePoints(SolutionDelegate computer)
	{
		addInterpPoints(lebesguePlot, computer, "getLebesgueFunctionValue");
	}

	private void addDiffFuncPoints(SolutionDelegate computer)
	{
		// When isFuncImporter is false, no error curve is computed and errorPlot keeps its
		// previous points.
		if (!computer.isFuncImporter()) return; //показывать не нужно - интерполируемая
		addInterpPoints(errorPlot, computer, "getDiffFunctionValue");
	}

	private void addInterpFuncPoints(SolutionDelegate computer)
	{
		addInterpPoints(solutionPlot, computer, "getInterpFunctionValue");
	}

	private void addNativeFuncPoints(SolutionDelegate computer)
	{
		//точки, по которым вычислялись
		int n = computer.getDotCount();
		for(int i = 0; i < n; i++)
		{
			double x = computer.getDotArgument(i);
			double[] data = new double[] {x, computer.getDotFunctionValue(i)};
			solutionPlot.getCurve(2).getRenderer().addPoint(data);
		}
		//точки заданной функции
		if (computer.isFuncImporter())
		{		      	
			n = computer.getPointCount();
			for(int i = 0; i < n; i++)
			{
				double x = computer.getArgument(i);
				double[] data = new double[] {x, computer.getFunctionValue(i)};
				solutionPlot.getCurve(1).getRenderer().addPoint(data);
			}	          
		}
	}

    protected Component initComponent()
    {
		// The plots are created before the combo box, because its listener refers to them.
		// errorPlot is attached first to match the box's default index 0.
		solutionPlot   = createSolutionPlot();
		errorPlot      = createErrorPlot();
		lebesguePlot   = createLebesguePlot();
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

	/**
	 * Показать точку вычислений в процессе вычислений.
	 */
	public void addComputingPoint(Object arg, Object value)
	{
		System.out.println("addComputingPoint");
	}

	public void addPoint(mipt.math.Number arg, mipt.math.Number[] values) //расчетные точки, прорисовывающиеся в диаграмме
	{
		double x = arg.doubleValue();
		// Only the first value is plotted, so values must have at least one element. It goes to
		// curve 0, the interpolant.
		double[] data = new double[] {x, values[0].doubleValue()};
		solutionPlot.getCurve(0).getRenderer().addPoint(data);            
	}

	public void computationStateChanged(boolean started)
    {
		if (started)
		{
			// At the start of a run, all three plots are emptied so that points streamed in
			// through addPoint start from scratch.
			removeAllPoints(solutionPlot);
			removeAllPoints(errorPlot);
			removeAllPoints(lebesguePlot);
		}
		else
		{
			allPointsAdded(solutionPlot);
			allPointsAdded(errorPlot);
			allPointsAdded(lebesguePlot);
		}
		// Waiting mode follows the run: it is on while computing and off once done.
		setWaitingRegime(started);
    }

    protected JTextComponent initSolvedLabel()
    {
		// A non-editable, transparent text area serves as a multi-line label. updateLabel later
		// sets its row count to 2 or 3.
		JTextArea solvedLabel = new JTextArea(2, 0);
		solvedLabel.setOpaque(false); //all transparent
		solvedLabel.setEditable(false);
		return solvedLabel;
    }

	protected boolean updateLabel(Data result)
	{
		SolutionDelegate delegate = (SolutionDelegate)getComputingModule().getDelegate();

		StringBuffer res = new StringBuffer(" ");
		String field = getResultForLabel(result, "solution");
		// getResultForLabel returns null when the result has no such entry, and a missing node
		// count means nothing was computed.
		boolean isComputed = (field != null);
		if (isComputed)
		{
			res.append(field);
			String dotCount = Integer.toString(delegate.getDotCount());
			// This compares the raw node count in the result with the number of dots drawn. For
			// example, 100 nodes with 20 drawn appends ", " followed by the onDiagram text, then
			// ": 20".
			if (!result.get("solution").equals(dotCount))
			{//другое!
				res.append(", ");
				res.append(getString("onDiagram")); //из них на диаграмме
				res.append(": ");
				res.append(dotCount);
			}
			res.append(". ");
		    field = getResultForLabel(result, "errorLebesgue");
		    if (field != null)
		    {
			    res.append(field);
			    res.append(".");
		    }
			res.append("\r\n");
		}

		field = getResultForLabel(result, "calculationTime");
		if (field != null)
		{
			res.append(" ");
			res.append(field);
			res.append(getString("milliseconds"));
			res.append(". ");
		}

		field = getResultForLabel(result, "error");
		if (field != null)
		{
			res.append(field);
			res.append(".");
		}

		//количество точек графиков - на отдельной строке
		String counts = getCountsForLabel();
		// The label gets a third row only when getCountsForLabel returns plot point counts.
		int rows = 2;
		if (counts != null)
		{
			res.append(".\r\n ");
			res.append(counts);
			rows = 3;
		}
		setSolvedLabelRows(rows);
		// field now holds the error entry, so the result counts as computed when it has either a
		// node count or an error value. Otherwise the label is shown as an error.
		isComputed = isComputed || (field != null);
		getSolvedLabel().setText(res.toString());
		setErrorToLabel(!isComputed);
		return isComputed;
	}

	public Graph[] getGraphs()
	{
		// All three plots are returned, including the error plot that is currently detached.
		return new Graph[] {solutionPlot, errorPlot, lebesguePlot};
	}
}
