/*
 * Shows the results of a Poisson solver run: a text label, an error-versus-iteration plot with an
 * iteration panel from the InexactitudePlots delegate, and two x-y field plots. Result data arrive
 * through dataChanged or updateResults. updateLabel writes the text and says whether an iteration
 * count exists, which chooses between updatePlots and computationStateChanged(true).
 * addComputingPoint adds an error point, then takes the solution vector and grid from the parent
 * module's solver to set plot limits and fill the solution field. computationStateChanged clears
 * the plots when a run starts and finishes the error plot when it ends.
 */
package mipt.crec.lab.compmath.poisson.gui;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import mipt.crec.lab.common.modules.math.ControllerContainerModule;
import mipt.crec.lab.common.modules.math.InexactitudePlots;
import mipt.crec.lab.common.reflect.NumberValueFieldSetter;
import mipt.crec.lab.compmath.ComputingDelegate;
import mipt.crec.lab.compmath.gui.CompGraphsModuleView;
import mipt.crec.lab.compmath.gui.math.ScalarFieldAsVector;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.gui.graph.Graph;
import mipt.gui.graph.field.AbstractField;
import mipt.gui.graph.field.FieldPlot;
import mipt.gui.graph.field.FillScalarFieldRenderer;
import mipt.gui.graph.field.ScalarField;
import mipt.gui.graph.options.GraphMouseListener;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.pde.grid.Grid;
import mipt.math.sys.pde.poisson.PoissonSolver;

public class SolutionView extends CompGraphsModuleView {
    protected FieldPlot solutionPlot, diffPlot;
    /**
     * Built when the object is created, so its error plot already exists when initMainPane lays it
     * out.
     */
    protected InexactitudePlots delegate = new InexactitudePlots(this);

    public final InexactitudePlots getDelegate() {
        return delegate;
    }

    protected FieldPlot createSolutionPlot() {
        FieldPlot plot = createFieldPlot();
        plot.setToolTipText(getString("SolutionSolutionTip"));
        return plot;
    }

    protected FieldPlot createDiffPlot() {
        FieldPlot plot = createFieldPlot();
        plot.setToolTipText(getString("SolutionDiffTip"));
        return plot;
    }

    /**
     * Both field plots get this setup: a single ScalarField, index 0, drawn by a fill renderer
     * over a ScalarFieldAsVector. addComputingPoint later fills that function with the flat
     * solution vector and the node count along the first axis.
     */
    protected FieldPlot createFieldPlot() {
        FieldPlot plot = new FieldPlot();
        plot.addMouseListener(new GraphMouseListener(plot));
        plot.setXName("x");
        plot.setYName("y");
        ScalarFieldAsVector function = new ScalarFieldAsVector();
        function.setXThenY(false);
        plot.addField(new ScalarField(new FillScalarFieldRenderer(), function));
        return plot;
    }

    protected JSplitPane initMainPane() {
        // Two inner splits at 0.5, error plot with iteration panel and solution plot with diff
        // plot, sit inside an outer split at 0.5. The plot fields are assigned only here, so this
        // must run before addComputingPoint or computationStateChanged touches them.
        JSplitPane pane = initSplitPane(initSplitPane(delegate.getErrorPlot(), delegate.initIterationPanel(), true, .5),
                initSplitPane(solutionPlot = createSolutionPlot(), diffPlot = createDiffPlot(), true, .5), false, .5);

        return pane;
    }

    protected JTextComponent initSolvedLabel() {
        // Three rows, read-only and transparent, so it works as a multi-line label for the
        // "\r\n"-separated time line.
        JTextArea solvedLabel = new JTextArea(3, 0);
        solvedLabel.setOpaque(false);
        solvedLabel.setEditable(false);
        return solvedLabel;
    }

    protected Component initComponent() {
        return initRootComponent();
    }   

    public void dataChanged(DataModelEvent e) {
        if (!e.getData().getType().equals("result")) return;
        updateResults(e.getData());
    }

    public void updateResults() {
        updateResults(getData().getData("result"));
        setCountsToLabel();
    }

    public void updateResults(Data result) {
        // A result without a nonnegative iteration count draws nothing and puts the view back into
        // the started, waiting state.
        if (updateLabel(result)) updatePlots(result);
        else computationStateChanged(true);
    }

    /**
     * A negative number marks a missing value, so iterationCount, deviationValue and qValue are
     * each shown only when nonnegative, and qValue only if the deviation is shown. Example: no
     * solution, no time, iterationCount 5 gives " " plus the iteration text. inexactitude must be
     * present.
     */
    protected boolean updateLabel(Data result) {
        Data inexactitude = result.getData("inexactitude");
        StringBuffer res = new StringBuffer();
        Double[] solution = (Double[]) result.get("solution");
        // The number format is created lazily, on first use.
        if (doubleFormat == null) doubleFormat = initDoubleFormat();
        if (solution != null) {
            res.append(" ").append(getString("solutionMin")).append(": ").append(doubleFormat.format(solution[0].doubleValue())).
                    append(", ").append(getString("solutionMax")).append(": ").append(doubleFormat.format(solution[1].doubleValue()));
        }
        String time = getTimeForLabel(result);
        if (time != null) res.append("\r\n ").append(time);
        int iterationCount = inexactitude.getInt("iterationCount");
        if (iterationCount >= 0) res.append(res.length() == 0 ? " " : ". ").append(getResultForLabel(inexactitude, "iterationCount"));
        double deviation = inexactitude.getDouble("deviationValue");
        if (deviation >= 0.) {
            res.append(". ").append(getDoubleForLabel(inexactitude, "deviationValue"));
            double qValue = inexactitude.getDouble("qValue");
            if (qValue >= 0.) res.append(". ").append(getDoubleForLabel(inexactitude, "qValue"));
        }
        getSolvedLabel().setText(res.toString());
        return iterationCount >= 0;
    }

    protected void updatePlots(ComputingDelegate computer) {}

    protected void updatePlots(Data result) {
        addComputingPoint(result);
        // A nonnegative calculationTime marks a finished run: the error plot is completed and
        // waiting mode ends. A negative value is an intermediate update.
        if (result.getDouble("calculationTime") >= 0.) computationStateChanged(false);
    }

    public void addComputingPoint(Data result) {
        Data inexactitude = result.getData("inexactitude");
        int iteration = inexactitude.getInt("iterationCount");
        double deviation = inexactitude.getDouble("deviationValue");
        if (iteration >= 0 && deviation >= 0.)
            delegate.addPointToError(iteration, deviation, inexactitude.getDouble("qValue"));

        Double[] minMax = (Double[]) result.get("solution");
        if (minMax == null) return;
        // Intermediate results skip the grid and field redraw while the view is hidden; final
        // results are always drawn.
        if (result.getDouble("calculationTime") < 0. && !getComponent().isShowing()) return;

        ControllerContainerModule parent = (ControllerContainerModule) getModule().getParentModule();
        // Exit before the solver is cast if the parent has no model.
        if (parent.getSolverPreprocessor().getModel() == null) return;
        PoissonSolver solver = (PoissonSolver) parent.getSolver();
        Vector sol = solver.getSolution().getSolution();
        if (sol == null) return;
        Grid<Vector, Matrix> grid = (Grid<Vector, Matrix>)(solver.getGrid());

        // corner points of the grid: first and last node along each axis
        double[][] mM = new double[2][2];
        // n and m are the last node indices. With i = j = 0 the loop reads node (0,0), and with i
        // = j = 1 it reads node (n,m). So mM[0] and mM[1] hold opposite corners; 11 nodes along x
        // gives n = 10.
        int n = grid.getNodesCount(0) - 1, m = grid.getNodesCount(1) - 1;
        for (int i = 0, j = 0; i < 2; i++, j++) {
            Vector xy = grid.getPoint(new int[] {i * n, j * m});
            mM[i][0] = xy.get(0).doubleValue();
            mM[i][1] = xy.get(1).doubleValue();
        }
        solutionPlot.setXLimits(mM[0][0], mM[1][0]);
        solutionPlot.setYLimits(mM[0][1], mM[1][1]);
        diffPlot.setXLimits(mM[0][0], mM[1][0]);
        diffPlot.setYLimits(mM[0][1], mM[1][1]);

        AbstractField field = solutionPlot.getField(0);
        // The colour range comes from the min and max stored in the result, not from a scan of
        // sol.
        field.getStyle().setValueMinMax(minMax[0], minMax[1]);
        ((ScalarFieldAsVector) field.getFunction()).setField(sol, grid.getNodesCount(0));

        solutionPlot.repaint();
    }

    public void computationStateChanged(boolean started) {
        if (started) {
            // Starting a run clears both fields and the error points, so old data never mixes with
            // new points.
            solutionPlot.getField(0).getFunction().removeAll();
            diffPlot.getField(0).getFunction().removeAll();
            removeAllPoints(delegate.getErrorPlot());
        }
        else allPointsAdded(delegate.getErrorPlot());
        setWaitingRegime(started);
    }

    protected void setWaitingRegime(boolean waiting) {
        setWaitingRegime(getParentComponent(), waiting);
    }

    /**
     * The delegate's graphs come first, then the solution plot at index n and the diff plot at
     * index n + 1.
     */
    public Graph[] getGraphs() {
        Graph[] g = delegate.getGraphs();
        int n = g.length;
        Graph[] result = new Graph[n + 2];
        System.arraycopy(g, 0, result, 0, n);
        result[n] = solutionPlot;
        result[n + 1] = diffPlot;
        return result;
    }

    protected int getPlotSaverFormatDigits() {
        // The digit count for saved plots comes from the "number" data's mantissa setting.
        return NumberValueFieldSetter.getMantisa(getData().getData("number"));
    }
}
