/*
 * Shows how an iterative solver for a system of equations progresses, in an error plot and in a
 * solution plot for one chosen pair: function component Fi against argument component xj.
 * setResultToGraphs receives each result and passes the error to the ErrorPlot. It rebuilds
 * everything through problemChanged when a new graph starts or at iteration 1, and otherwise adds
 * the new iterate through addPoints. addPoints and addSystemLines fill per-pair curve arrays
 * indexed [i][j], and drawSolutionPlot moves the renderers of the selected pair onto the four
 * curves the plot displays. initSolutionPanel must run before any result arrives, because
 * solutionPlot and the x fields are created there.
 */
package mipt.crec.lab.compmath.snae.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.modules.math.ErrorPlot;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.crec.lab.common.reflect.NumberValueFieldSetter;
import mipt.crec.lab.compmath.gui.CompGraphsDataModuleView;
import mipt.data.Data;
import mipt.gui.DoubleTextField;
import mipt.gui.graph.Graph;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.impl.ColorsCollection;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.Plot;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.function.array.DefaultMultiVectorFunction;

public class SolutionView extends CompGraphsDataModuleView
{
	/**
	 * Built from the problem data in problemChanged; its size is taken as the system dimension.
	 */
	private DefaultMultiVectorFunction vectorFunction;
	protected Plot solutionPlot;
	
	protected ErrorPlot errorPlot;
	
	protected Curve auxCurve;

	/**
	 * Both flags are set from the algorithm title; they choose the auxiliary line (y = x or y = 0)
	 * and the point layout in addPoints.
	 */
	private boolean isNewtonMethod;
	private boolean isSimpleIterationMethod;
	protected Curve graphCurve; // (Fi(X), xj)
	protected Curve graphCurve0; // (Fi(X0), xj)
	protected Curve solutionCurve; // iteration points
	protected Curve[] auxCurves; // y = x or y = 0
	/**
	 * All three arrays are recreated in problemChanged with size dimension by dimension.
	 */
	private Curve[][] graphCurves; // (Fi(X), xj)
	private Curve[][] graphCurves0; // (Fi(X0), xj)
	private Curve[][] solutionCurves; // iteration points
	private Vector initialEstimate; // X0
	private Vector solution; // X

	
	public SolutionView() {
		errorPlot = new ErrorPlot(this);
		errorPlot.setParameterCount(8);
	}
	
	public final ErrorPlot getDelegate() {
		return errorPlot;
	}
	
	/**
	 * The four curves act as holders: drawSolutionPlot swaps in the renderers of the selected
	 * [i][j] pair.
	 */
	protected Plot createSolutionPlot() {
		Plot plot = createPlot();
		plot.setToolTipText(getString("SolutionSolutionTip"));
		
		auxCurve = createCurve(Color.RED, 0, null);
		graphCurve0 = createCurve(Color.GRAY, 0, null);
		graphCurve = createCurve(Color.BLACK, 0, null);
		solutionCurve = createCurve(Color.BLACK, 5, null);
		
		plot.addCurve(auxCurve);
		plot.addCurve(graphCurve0);
		plot.addCurve(graphCurve);
		plot.addCurve(solutionCurve);
		
		return plot;
	}

	
	@Override
	protected boolean setDataToGraphs(Data data) {
		// Nothing is drawn here; the solution plot is filled from setResultToGraphs.
		return true;
	}
	
	protected void problemChanged(Data data, int iteration)
	{
		// Any iteration other than 1 returns at once, so state is rebuilt only at the first
		// iteration.
		if(iteration != 1) //TODO: Sperate cases (1) and (!=1)
			return; //now we listen only the case 1
		Data problem = data.getData("problemcalc").getData("problem");
		NumberObjectByDataCreator creator = new NumberObjectByDataCreator();
		creator.setData(problem.getData("constructor"));
		vectorFunction = (DefaultMultiVectorFunction)
		creator.getObject();
		int dimension = vectorFunction.size();
		// The argument count equals the number of components, so each Fi takes a vector of the
		// same length.
		vectorFunction.setArgumentCount(dimension);
	
		Data method = data.getData("problemcalc").getData("method");
		String algorithm = ChoiceObjectByDataCreator.getSelectedData(method.getDataSet("algorithm")).getString("title");
		isSimpleIterationMethod = algorithm.equals("simpleIterativeMethod");
		// The suffix test matches any title ending in "ewtonMethod", for example both
		// "newtonMethod" and "NewtonMethod".
		isNewtonMethod = algorithm.endsWith("ewtonMethod");

		iSelected = yBox.getSelectedIndex(); 
		jSelected = xBox.getSelectedIndex(); 
		// The listener is detached so that the action events fired while items are removed and
		// added do not trigger drawSolutionPlot on arrays not yet rebuilt.
		yBox.removeActionListener(listener);
		xBox.removeActionListener(listener);
		yBox.removeAllItems();
		xBox.removeAllItems();
		for(int i=0; i<dimension; ++i) {
			yBox.addItem(i+1);
			xBox.addItem(i+1);
		}
		// A previous selection is kept only if it is still in range; for example, index 2 with a
		// new dimension of 2 falls back to 0.
		if(iSelected>=0 && iSelected<dimension) {
			yBox.setSelectedIndex(iSelected);
		} else {
			iSelected=0;
		}
		if(jSelected>=0 && jSelected<dimension) {
			xBox.setSelectedIndex(jSelected);
		} else {
			jSelected=0;
		}
		yBox.addActionListener(listener);
		xBox.addActionListener(listener);		

		auxCurves = new Curve[dimension];
		graphCurves = new Curve[dimension][dimension];
		// With one variable, the curve through X0 is the same as the curve through X, since the
		// only argument is the one varied; drawSolutionPlot then reuses graphCurve's renderer.
		graphCurves0 = (dimension==1)? null: new Curve[dimension][dimension];
		solutionCurves = new Curve[dimension][dimension];
		for (int i = 0; i < dimension; i++)
			for (int j = 0; j < dimension; j++)
			{
				// Each point index gets its own colour from the ColorsCollection policy; addPoints
				// raises the colour count as points are added.
				solutionCurves[i][j] = createCurve(Color.white, 5, null); // (Fi(X),xj)
				((LinearCurveRenderer)
						solutionCurves[i][j].getRenderer())
						.setColorPolicy (new ColorsCollection(), 0);
			}
		
		creator.setData(method.getData("X0"));
		// solution is set to X0 before addPoints because addSystemLines reads the solution field.
		solution = initialEstimate = (Vector)creator.getObject(); 
		addPoints(initialEstimate, 0);
		
		// Without a "solution" entry in the result, X0 stands in as the point for iteration 1.
		solution = getSolution(data.getData("result")); //initial problemcalc
		if (solution == null)
		{
			System.out.println("Solution is skipped at iteration 1");
			solution = initialEstimate;
		}
		addPoints(solution, 1);
		drawSolutionPlot();
	}
	
	// set Result;
	@Override
	protected boolean setResultToGraphs(Data result) {
		Data inexactitude = result.getData("inexactitude");
		int iteration = inexactitude.getInt("iterationCount");
		double deviation = inexactitude.getDouble("deviationValue");
		// A negative iteration count or deviation clears the error plot.
		if (iteration < 0 || deviation < 0)
		{
			removeAllPoints(errorPlot.getErrorPlot());
			return true;
		}
		double qValue = inexactitude.getDouble("qValue");
		//true - new Graph
		if (errorPlot.addPointToError(iteration, deviation, qValue) || iteration == 1)
		{
			// problemChanged acts only when iteration is 1.
			problemChanged(getData(), iteration);
		}
		else
			try
			{
				solution = getSolution(result);
				if (solution == null)
				{
					solution = initialEstimate;
					System.out.println("Solution is skipped at iteration " + iteration);
				}
				addPoints(solution, iteration);
				drawSolutionPlot();
			} 
			catch (NumberFormatException nfe)
			{
				// Reached when getSolution cannot parse an entry.
				return false;			
			}
		return true;
		
	}
	
	/**
	 * Parses the "solution" string array into scalar Numbers; returns null when the entry is
	 * absent.
	 */
	private Vector getSolution(Data result) throws NumberFormatException
	{
		String[] stringSolution = (String[]) result.get("solution");
		if (stringSolution == null) return null;
		mipt.math.Number[] numberSolution = new mipt.math.Number[stringSolution.length];
		for (int i = 0; i < stringSolution.length; i++)
			numberSolution[i] = mipt.math.Number.createScalar(
					Double.parseDouble(stringSolution[i])
				);
		return
			new DefaultVector(numberSolution);
	}
	
	
	//TODO Separate case i=1
	//TODO Separate convergence methods from non-convergent ones
	private void addPoints(Vector solution, int iteration)
	{
		// For simple iteration and Newton, each iteration k uses point indices 2k (on the
		// auxiliary line) and 2k+1 (x, Fi(X)). So iteration 0 gives 0 and 1, and iteration 1 gives
		// 2 and 3. If evaluation throws, iVisual becomes iteration+1 and only the auxiliary point
		// is added.
		int iVisual = iteration;
		Vector next2IterationValues = null;
		try
		{
			next2IterationValues = vectorFunction.calcVector(solution); 
			if (isSimpleIterationMethod || isNewtonMethod) iVisual = 2*iteration+1;
		} 
		catch (IllegalArgumentException iae){
			if (isSimpleIterationMethod || isNewtonMethod) iVisual++;
		}
		
		final int dimension = solution.size();
		for (int i = 0; i < dimension; i++) {
			for (int j = 0; j < dimension; j++) {
				Curve c = solutionCurves[i][j]; // (Fi(X),xj)
				((LinearCurveRenderer)c.getRenderer()).getColorPolicy().setColorCount(iVisual+1);
				// x is the j-th coordinate of the iterate, shared by every row i.
				double x = solution.get(j).doubleValue();
				// intermediate point on the auxiliary line (y = x or y = 0)
				if (isSimpleIterationMethod)
					addPoint(c, iVisual-1, x, x);
				else if (isNewtonMethod)
					addPoint(c, iVisual-1, x, 0);
				if (next2IterationValues != null) 
					addPoint(c, iVisual, x, next2IterationValues.get(i).doubleValue());
			}
		}
		addSystemLines(solution);
	}
	
	//Create system lines for all cases when solution was changed
	private void addSystemLines(Vector solution)
	{
		// mm holds the x minimum and maximum of the selected pair's points at indices 0 and 1, and
		// the y minimum and maximum at 2 and 3.
		double[] mm = solutionCurves[iSelected][jSelected].getRenderer().getMinMaxXY();
		final double xMin, xMax;
		//solution = null: range is taken from the text fields
		if (solution == null)
		{
			xMin = Math.min(mm[0], xMinText.getDoubleValue());
			xMax = Math.max(mm[1], xMaxText.getDoubleValue());
		}
		else
		{
			double x = solution.get(jSelected).doubleValue();
			// The range is widened on each side by the distance from x to that side. For x = 2 and
			// points spanning [1, 5]: xMin = 1 - 1 = 0 and xMax = 5 + 3 = 8.
			xMin = Math.min(x, mm[0]) - Math.abs(x - mm[0]); 
			xMax = Math.max(x, mm[1]) + Math.abs(x - mm[1]);
			xMinText.setMinAndMax(xMin, xMax);
		}
		addSystemLines(xMin, xMax, iSelected, jSelected);
	}
	
	/**
	 * Replaces the curves for pair (i, j) with 101 samples from xMin to xMax, varying only
	 * coordinate j of the current solution, and of X0 for the gray curve.
	 */
	private void addSystemLines(double xMin, double xMax, int i, int j)
	{
		mipt.math.Number[] initialPoint = (mipt.math.Number[])null;
		mipt.math.Number[] point = solution.toArray();
		Curve gCurve0 = null;
		Curve gCurve = graphCurves[i][j] = createCurve(Color.white, 0, null);
		Curve aCurve = auxCurves[j] = createCurve(Color.white, 0, null);
		if (graphCurves0 != null)
		{
			gCurve0 = graphCurves0[i][j] = createCurve(Color.white, 0, null);
			initialPoint = initialEstimate.toArray();
		}
		final int pointCount = 100;
		for (int k = 0; k <= pointCount; k++)
		{
			// Linear interpolation: for xMin = 0, xMax = 8 and k = 25, x = (200 + 0) / 100 = 2.
			double x = (k * xMax + (pointCount - k) * xMin) / pointCount;
			point[j] = mipt.math.Number.createScalar(x);
			try
			{
				if (gCurve0 != null)
				{
					initialPoint[j] = point[j];
					double y = vectorFunction.calcVector(initialPoint).get(i).doubleValue();
					addPoint(gCurve0, k, x, y);
				}
				double y = vectorFunction.calcVector(point).get(i).doubleValue();
				addPoint(gCurve, k, x, y);
			}
			catch(IllegalArgumentException iae){ //point outside the function's domain
			} 

			// The auxiliary line is straight, so only the end samples k = 0 and k = 100 are added;
			// for other methods it stays empty.
			if (k > 0 && k < pointCount)
				 continue;
			double y;
			if (isNewtonMethod) y = 0;
			else if (isSimpleIterationMethod) y = x;
			else continue;
			addPoint(aCurve, k, x, y);			
		}
	}
	
	private void drawSolutionPlot()
	{
		// No lines exist yet for this pair, so they are built from the range in the text fields.
		if (graphCurves[iSelected][jSelected] == null)
			addSystemLines(null);
		else
		{
			double[] mm = graphCurves[iSelected][jSelected].getRenderer().getMinMaxXY();		
			xMinText.setMinAndMax(mm[0], mm[1]);
		}
		auxCurve.setRenderer(auxCurves[jSelected].getRenderer());
		graphCurve.setRenderer(graphCurves[iSelected][jSelected].getRenderer());
		graphCurve0.setRenderer(
				graphCurves0 == null
				? graphCurve.getRenderer() 
				: graphCurves0[iSelected][jSelected].getRenderer()
			);
		solutionCurve.setRenderer(solutionCurves[iSelected][jSelected].getRenderer());
		// Axis names are 1-based, matching the combo box items.
		solutionPlot.setXName("x" + (1+jSelected));
		solutionPlot.setYName("F" + (1+iSelected));
		solutionPlot.update();
		solutionPlot.repaint();
	}
	
	@Override
	protected void setResultToLabel(Data result, boolean isFinal) {
		getSolvedLabel().setText(""); //TODO information about problem (iteration, precision, q, solution)
	}
	
	/**
	 * Called through initMainPane; it creates solutionPlot and the x fields that the listener and
	 * drawSolutionPlot use.
	 */
	protected Component initSolutionPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		
		solutionPlot = createSolutionPlot();

		xMinText = createXField(listener);
		xMaxText = createXField(listener);
		xMinText.setMaxAndMin(xMaxText);	 

		panel.add(initSolutionChoice(), BorderLayout.NORTH);
		panel.add(solutionPlot, BorderLayout.CENTER);

		panel.setPreferredSize(new Dimension(0, 0));
		return panel;
	}
	
	protected DoubleTextField createXField(ActionListener listener) {
		DoubleTextField field = new DoubleTextField(1.0);
		field.setDoubleFormat( 
				new DoubleFormatter.Fractional9Format(5,3,true));
		field.setDeltaIsFactor(false);
		field.addActionListener(listener);
		
		return field;
	}
	
	protected Component initSolutionChoice() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		Insets ins = new Insets(4, 4, 4, 0);
		c.insets = ins;

		//first row
		c.gridx = 0;
		panel.add(new JLabel(getString("fComponent")), c);		
		c.gridx = 2;
		panel.add(new JLabel(getString("xComponent")), c);
		c.gridx = 4;;
		panel.add(new JLabel(getString("Xmin")), c);
		c.gridx = 6;
		panel.add(new JLabel(getString("Xmax")), c);
		

		//second row
		c.gridx = 1;
		c.ipadx = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(yBox, c);
		
		c.gridx = 3;
		panel.add(xBox, c);

		c.gridx = 5;		
		// From here on, the x fields take the extra width; the shared Insets object gets a right
		// inset only for the last field.
		c.weightx = 1;
		panel.add(xMinText, c);
		
		c.gridx = 7;
		c.insets.right = 4;
		panel.add(xMaxText, c);

		return panel;
	}
	/**
	 * Stays at -1 until problemChanged reads the combo boxes; package-private so
	 * SolutionViewClosure2 can set it.
	 */
	int iSelected = -1;
	private int jSelected = -1;
	private DoubleTextField xMinText;
	private DoubleTextField xMaxText;
	
	ActionListener listener = new ActionListener()
	{			
		public void actionPerformed(ActionEvent e) {
			// Events are ignored while yBox is empty, as before problemChanged fills it.
			if (yBox.getSelectedIndex() < 0) return;
			if (e.getSource() instanceof JComboBox)
			{
				iSelected = yBox.getSelectedIndex();
				jSelected = xBox.getSelectedIndex();
				drawSolutionPlot();
			}
			else if (e.getSource() instanceof DoubleTextField)				
			{
				// Rebuilds the lines over the typed range, then fixes the x limits and sets the y
				// limits to the union of the auxiliary and graph curves.
				addSystemLines(xMinText.getDoubleValue(), 
						xMaxText.getDoubleValue(), iSelected, jSelected);
				drawSolutionPlot();
				solutionPlot.setXLimits(xMinText.getDoubleValue(),
						xMaxText.getDoubleValue());
				
				double[] m1 = auxCurve.getRenderer().getMinMaxXY();
				double[] m2 = graphCurve.getRenderer().getMinMaxXY();
				double yMin = Math.min(m1[2], m2[2]);
				double yMax = Math.max(m1[3], m2[3]);
				
				solutionPlot.setYLimits(yMin,yMax);
			}
		}
	};
	/**
	 * yBox selects the function row i, and xBox selects the argument column j.
	 */
	JComboBox yBox = new JComboBox();
	private JComboBox xBox = new JComboBox();
	
	@Override
	protected Component initComponent() {
		return initRootComponent();
	}
	
	@Override
	protected JSplitPane initMainPane() {
		return initSplitPane(
				errorPlot.getErrorPlot(), initSolutionPanel(), false, 0.4);
	}

	public Graph[] getGraphs() { //error plot graphs followed by the solution plot
		Graph[] g = errorPlot.getGraphs();
		int n = g.length;
		Graph[] result = new Graph[n+1];
		System.arraycopy(g, 0, result, 0, n);
		result[n] = solutionPlot;
		return result;
	}

	@Override
	protected int getPlotSaverFormatDigits() {
		// The digit count for saved plots comes from NumberValueFieldSetter.getMantisa on the
		// "number" data.
		return NumberValueFieldSetter.getMantisa(getData().getData("number"));
	}

}
