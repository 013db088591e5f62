/*
 * Base view for lab modules that show results as plots in a split pane, with a read-only result
 * text under it. Subclasses supply the graphs through GraphsOwner and the component. This class
 * builds plots with a grid, auto-limits and a popup mouse listener. It feeds points into curves
 * keyed by iteration number and refreshes plots after points arrive, reporting paint errors later
 * on the event thread. The split pane, result text and iteration map are created lazily by their
 * getters. updateGraphSettings walks getGraphs to rename each graph and to point its save dialogs
 * at the environment's work directory.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Environment;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.gui.FileChooser;
import mipt.gui.OptionPane;
import mipt.gui.graph.Graph;
import mipt.gui.graph.actions.GraphAction;
import mipt.gui.graph.actions.GraphPopupListener;
import mipt.gui.graph.function.LinearCurveRenderer;
import mipt.gui.graph.impl.AutoLimits;
import mipt.gui.graph.options.GraphMouseListener;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.CurveStyle;
import mipt.gui.graph.plot.Plot;
import mipt.gui.graph.primitives.GridTick;
import mipt.gui.graph.primitives.LineStyle;
import mipt.gui.graph.primitives.dots.NullDot;
import mipt.gui.graph.primitives.dots.RectDot;

public abstract class GraphsModuleView extends AbstractModuleView implements GraphsOwner {
    
    /**
     * Created on first getSolvedLabel call via initSolvedLabel; subclasses change the component by
     * overriding that method.
     */
    private JTextComponent solvedLabel;
    private JSplitPane mainPane;

    /**
     * Component of the parent module's view.
     */
    protected final Component getParentComponent(){
        return getModule().getParentModule().getView().getComponent();
    }

    /**
     * Switches the cursor on both the parent module's component and this view's split pane.
     * Requires the module to have a parent module with a view, since getParentComponent
     * dereferences each step.
     */
    protected void setWaitingRegime(boolean waiting) {
        setWaitingRegime(getParentComponent(), waiting);
        setWaitingRegime(getMainPane(), waiting);
    }

    protected final void setWaitingRegime( Component comp, boolean waiting) {
        comp.setCursor(waiting ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    }

    /**
     * The dialog owner is the split pane's grandparent, or null while the pane is not yet in a
     * hierarchy. The first line is the localized key text plus a colon, the second the exception
     * message; the stack trace also goes to standard error.
     */
    public void showError(String errorKey, Throwable e) {
        Component parent = getMainPane().getParent();
        OptionPane.show(parent == null? null : parent.getParent(),
                     new String[]{getString(errorKey)+":", e.getMessage()},
                     JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        e.printStackTrace();
    }

    /**
     * True for positive or negative infinity and NaN, e.g. the result of 1.0/0.0 or 0.0/0.0.
     */
    protected boolean isError(double value) {
        return Double.isInfinite(value) || Double.isNaN(value);
    }

    /**
     * Only clears the text on error; false leaves whatever is shown untouched.
     */
    protected void setErrorToLabel(boolean isError) {
        if (isError) {
            getSolvedLabel().setText("");
        }
    }

    /**
     * Updates solvedLabel() and all graphs.
     */
    public abstract void updateResults();

    public abstract void updateIncompleteResults();

    /**
     * creates a plot with default settings for computational lab
     */
    public final Plot createPlot(){
        // No extra actions, no curves, and -1 so no curve is traced.
        return createPlot(null, null, -1);
    }

    /**
     * creates a plot with default settings for computational lab
     * and extra actions (or replaced actions)
     */
    public Plot createPlot(GraphAction[] extraActions, Curve[] curves, int curveToTrace){
        Plot plot = new Plot();
        // Auto-limits on both axes with zero insets, so the data spans the whole plot area.
        plot.setAutolimits(true,true);
        plot.setAutolimitInsets(0,0);

        GraphPopupListener gl = initGraph(plot, extraActions);

        // Curves are added in array order, which fixes the indices curveToTrace refers to.
        if (curves!=null)
            for (int i=0;i<curves.length;i++)
                plot.addCurve(curves[i]);
        // Tracing is set only when the index names a given curve: with 3 curves, 2 is traced while
        // -1 or 3 is ignored. The cast holds only if initGraphListener returns a
        // GraphMouseListener.
        if (curveToTrace>=0 && curves!=null && curveToTrace<curves.length)
            ((GraphMouseListener)gl).setCurveToTrace(curveToTrace);
        return plot;
    }

    
    protected GraphPopupListener initGraph(Graph graph, GraphAction[] extraActions) {
        graph.setMajorTick(new GridTick(new LineStyle(Color.gray,0,2),3, true, false));
        // The listener is built after the grid tick is set and then attached as a mouse listener,
        // so popup actions act on the configured graph.
        GraphPopupListener listener = initGraphListener(graph, extraActions);
        graph.addMouseListener(listener);
        return listener;
    }

    /**
     * Without extra actions a plain listener is used; otherwise a subclass registers each extra
     * under its name and lists the extras ahead of the default commands.
     */
    protected GraphPopupListener initGraphListener(final Graph graph, final GraphAction[] extraActions) {
        if (extraActions==null)
            return new GraphMouseListener(graph);
        return new GraphMouseListener(graph) {
            // The name comes from a static field ACTION read by reflection; any exception, such as
            // a missing field, makes it fall back to the class's simple name.
            private String getActionName(int i){
                Class cls = extraActions[i].getClass();
                try{
                    return cls.getField("ACTION").get(null).toString();
                }catch(Exception e){
                    return cls.getSimpleName();
                }
            }

            @Override
            public void addDefaultActions() {
                super.addDefaultActions();
                
                // Extras are put after super's defaults, so an extra whose name equals a default
                // one takes that entry's place, as the createPlot comment allows.
                for (int i=0;i<extraActions.length;i++){
                    getActions().put(getActionName(i), extraActions[i]);
                }
            }

            @Override
            protected String getActionCommand(int index) {
                // Command indices are shifted: with 2 extras, indices 0 and 1 give the extras'
                // names and index 2 maps to super's index 0.
                int n = extraActions.length;
                if (index<n)
                    return getActionName(index);
                return super.getActionCommand(index-n);
            }
        };
    }


    /**
     * A positive dotSize draws square dots of dotSize by dotSize pixels in the curve color; 0 or
     * less draws no dots at all.
     */
    public Curve createCurve(Color color, int dotSize, double[][] data) {
        LineStyle lineStyle = new LineStyle(color, 0, 0);
        CurveStyle style = new CurveStyle(dotSize>0 ? new RectDot(new Dimension(dotSize, dotSize), true, color)
                : new NullDot(), lineStyle, 0);
        return new Curve(new LinearCurveRenderer(data), style);
    }

    /**
     * Empties every curve but keeps the curves themselves; the recorded last iterations are not
     * reset.
     */
    protected final void removeAllPoints(final Plot plot) {
        int n = plot.getCurvesCount();
        for (int i=0;i<n;++i) {
            plot.getCurve(i).getRenderer().removeAllPoints();
        }
    }

    /**
     * Auto-limit owners recompute limits before the repaint. The paint error is checked in a later
     * event-queue task, after the queued repaint has had its chance to run, and is shown once and
     * then cleared.
     */
    protected void allPointsAdded(final Graph plot){
        if (plot instanceof AutoLimits.Owner)
            ((AutoLimits.Owner)plot).update();
        plot.repaint();
        EventQueue.invokeLater(new Runnable() {
           public void run() {
               if (plot.getErrorInPaint()!=null) {
                   showError("GraphErrorMessage", plot.getErrorInPaint());
                   plot.clearErrorInPaint();
               }
           }
        });
    }

    /**
     * Cheaper per-point refresh: it updates and repaints without any paint-error check.
     */
    protected final void currentPointAdded(Plot plot){
        plot.update();
        plot.repaint();
    }
    
    /**
     * Last iteration number recorded for each curve by addPoint; created on first use.
     */
    private Map<Curve, Integer> lastIterations;
    public final Map<Curve, Integer> getLastIterations() {
        if (lastIterations==null)
            lastIterations = initLastIterations();
        return lastIterations;
    }

    /**
     * Override to supply another map; the initial capacity is 10.
     */
    protected Map<Curve, Integer> initLastIterations() {
        return new HashMap<Curve,Integer>(10);
    }

    /**
     * An iteration smaller than the last recorded one starts a new run: with last 5 and new 1, the
     * curve is emptied before the point is added. Equal or larger iterations just append.
     */
    public void addPoint(Curve curve, int iteration, double x, double y) {
        if (getLastIteration(curve) > iteration)
            curve.getRenderer().removeAllPoints();
        getLastIterations().put(curve, iteration);
        curve.getRenderer().addPoint(new double[]{x,y});
    }

    /**
     * A curve with no recorded iteration counts as 0.
     */
    public final int getLastIteration(Curve curve) {
        Integer iter = getLastIterations().get(curve);
        return iter==null? 0 : iter.intValue();
    }


    public final JTextComponent getSolvedLabel(){
        if (solvedLabel==null)
            solvedLabel = initSolvedLabel();
        return solvedLabel;
    }
    
    /**
     * Initializes text area or text field
     */
    protected JTextComponent initSolvedLabel() {
        // One row tall, with its width left to the layout; transparent and read-only so it reads
        // as a label.
        JTextArea solvedLabel = new JTextArea(1,0);
        solvedLabel.setOpaque(false);
        solvedLabel.setEditable(false);
        return solvedLabel;
    }

    /**
     * Has effect only when the result component is a JTextArea; an overridden text field ignores
     * it.
     */
    protected void setSolvedLabelRows(int rows) {
        if (getSolvedLabel() instanceof JTextArea)
            ((JTextArea)getSolvedLabel()).setRows(rows);
    }

    
    public final JSplitPane getMainPane(){
        if (mainPane==null)
            mainPane = initMainPane();
        return mainPane;
    }

    protected JSplitPane initMainPane() {
        // Vertical split with extra space shared equally and no children yet; subclasses or
        // initComponent fill in the halves.
        return initSplitPane(null, null, true, 0.5);
    }
    
    protected JSplitPane initSplitPane(Component c1, Component c2, boolean vertical, double resizeWeight) {
        // For a horizontal split the top component is the left one and the bottom component is the
        // right one.
        JSplitPane pane = new JSplitPane(vertical? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
        pane.setResizeWeight(resizeWeight);

        pane.setOneTouchExpandable(true);
        if (c1!=null) {
            pane.setTopComponent(c1);
        }
        if (c2!=null)
            pane.setBottomComponent(c2);
        return pane;
    }

    /**
     * Split pane in the centre, result text along the bottom edge.
     */
    protected Component initRootComponent(){
        JPanel box = new JPanel(new BorderLayout());
        box.add(getMainPane(), BorderLayout.CENTER);
        box.add(getSolvedLabel(), BorderLayout.SOUTH);
        return box;
    }

    @Override
    protected abstract Component initComponent();

    /**
     * Expects the plot to carry a GraphMouseListener, as initGraph attaches. Only the save-text
     * and save-image actions that are present get their directory updated.
     */
    protected void updatePlotActions(Plot plot) {
        GraphMouseListener gml = (GraphMouseListener)GraphMouseListener.getListenerFrom(plot);
        String[] actions = new String[]{GraphMouseListener.SAVE_TEXT_COMMAND, GraphMouseListener.SAVE_IMAGE_COMMAND};
        for (int i=0;i<actions.length;++i) {
            FileChooser s = (FileChooser)gml.getActions().get(actions[i]);
            if (s!=null) {
                updatePlotSaver(s, plot);
            }
        }
    }

    protected void updatePlotSaver(FileChooser s, Plot plot) {
        // Without an environment the chooser keeps its current directory.
        Environment env = ((AbstractModule)getModule()).getEnvironment();
        if (env != null) {
            s.setCurrentDirectory(new File(env.getWorkDirectory()));
        }
    }

    /**
     * A null plotName leaves graph names alone while still updating the save actions of every
     * Plot.
     */
    protected void updateGraphSettings(String plotName) {
        Graph[] graphs = getGraphs();
        for (Graph g : graphs) {
            if (plotName!=null)
                updateGraphName(g, plotName);
            if (g instanceof Plot) {
                updatePlotActions((Plot) g);
            }
        }
    }

    /**
     * The tooltip is appended under a separator: name "Errors" with tooltip "h=0.1" becomes
     * "Errors\r\n---h=0.1"; an empty tooltip leaves the name as is.
     */
    protected void updateGraphName(Graph graph, String plotName) {
        String s = graph.getToolTipText();
        if (s!=null && s.length()>0){
            plotName += "\r\n---"+s;
        }
        graph.setPlotName(plotName);
    }

}
