package mipt.crec.lab.common.modules.math;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.gui.DoubleTextField;
import mipt.gui.graph.Graph;
import mipt.gui.graph.plot.Curve;
import mipt.gui.graph.plot.Plot;

/**
 * Owner of the iteration error plot and of the plot of the iteration count against the iterative parameter:
 * Enter in a field of the parameter range computes a new curve of getParameterCount() + 1 points
 * (by {@link AbstractSolutionModule#calcIterationsOnParameter}).
 */
public class InexactitudePlots extends ErrorPlot {
  protected static final Color[] SERIES_COLORS = {Color.BLACK, Color.BLUE, Color.RED, Color.GREEN.darker(), Color.MAGENTA, Color.ORANGE};
  
  private Plot iterationPlot;
  protected DoubleTextField minParameter, maxParameter;
  
  public InexactitudePlots(GraphsModuleView parent) {
    super(parent);
  }
  
  /** The plot of the iteration count against the parameter, created on first call. */
  public final Plot getIterationPlot() {
    if (iterationPlot == null) iterationPlot = createIterationPlot();
    return iterationPlot;
  }
  
  protected Plot createIterationPlot() {
    Plot plot = parent.createPlot();
    plot.setToolTipText(parent.getString("SolutionIterationTip"));
    plot.setXName("tau");
    plot.setYName("iter");
    plot.getYAxisFormat().doubleFormat = new DoubleFormatter.FractionalFormat(0, false);
    return plot;
  }
  
  /** The iteration plot under the parameter range fields (Enter computes) and the button removing all curves. */
  public Component initIterationPanel() {
    minParameter = new DoubleTextField(0.2);
    maxParameter = new DoubleTextField(1.8);
    minParameter.setDoubleValue(0.2);
    maxParameter.setDoubleValue(1.8);
    minParameter.setMaxAndMin(maxParameter);
    ActionListener compute = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        calcIterationsOnParameter();
      }
    };
    JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fields.add(new JLabel(parent.getString("MinIterationParameter")));
    fields.add(minParameter);
    fields.add(new JLabel(parent.getString("MaxIterationParameter")));
    fields.add(maxParameter);
    for (DoubleTextField f : new DoubleTextField[] {minParameter, maxParameter}) {
      f.setColumns(6);
      f.setToolTipText(parent.getString("IterationsOnParameterTip"));
      f.addActionListener(compute);
    }
    JButton remove = new JButton("X");
    remove.setToolTipText(parent.getString("RemoveAllCurvesTip"));
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Plot plot = getIterationPlot();
        for (int i = 0; i < plot.getCurvesCount(); i++) plot.getCurve(i).getRenderer().removeAllPoints();
        plot.update();
        plot.repaint();
      }
    });
    fields.add(remove);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(fields, BorderLayout.NORTH);
    panel.add(getIterationPlot(), BorderLayout.CENTER);
    return panel;
  }
  
  /** Starts the computation of a new curve over the range of the fields (the fields are disabled until it ends). */
  protected void calcIterationsOnParameter() {
    Plot plot = getIterationPlot();
    Curve curve = parent.createCurve(SERIES_COLORS[plot.getCurvesCount() % SERIES_COLORS.length], 5, null);
    plot.addCurve(curve);
    setFieldsEnabled(false);
    ((AbstractSolutionModule)parent.getModule()).calcIterationsOnParameter(curve.getRenderer(),
        minParameter.getDoubleValue(), maxParameter.getDoubleValue(), getParameterCount());
  }
  
  protected void setFieldsEnabled(boolean enabled) {
    minParameter.setEnabled(enabled);
    maxParameter.setEnabled(enabled);
  }
  
  /**
   * Called (from the computing thread) when count points of the curve are computed;
   * count -1 means the computation has ended (succeeded: some points were computed).
   */
  public void iterationOnParameterCompleted(final int count, final boolean succeeded) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        Plot plot = getIterationPlot();
        plot.update();
        plot.repaint();
        if (count < 0) setFieldsEnabled(true);
      }
    });
  }
  
  public Graph[] getGraphs() {
    return new Graph[] {getErrorPlot(), getIterationPlot()};
  }
}
