package mipt.gui.graph.plot;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mipt.gui.graph.Graph;
import mipt.gui.graph.impl.AutoLimits;
import mipt.gui.graph.primitives.RoundMark;

/**
 * A graph of curves with marks, whose limits can follow the data (see {@link AutoLimits}) on {@link #update()}.
 */
public class Plot extends Graph implements AutoLimits.Owner {
  protected List<Curve> curves = new CopyOnWriteArrayList<>();
  protected List<RoundMark> marks = new CopyOnWriteArrayList<>();
  protected AutoLimits limits = new AutoLimits();
  
  public void addCurve(Curve curve) {
    curves.add(curve);
  }
  
  public Curve getCurve(int index) {
    return curves.get(index);
  }
  
  public int getCurvesCount() {
    return curves.size();
  }
  
  public void addMark(RoundMark mark) {
    marks.add(mark);
  }
  
  public RoundMark getMark(int index) {
    return marks.get(index);
  }
  
  public AutoLimits getLimits() {
    return limits;
  }
  
  public void setAutolimits(boolean x, boolean y) {
    setAutolimits(x, x, y, y);
  }
  
  public void setAutolimits(boolean xMin, boolean xMax, boolean yMin, boolean yMax) {
    limits.setAuto(xMin, xMax, yMin, yMax);
  }
  
  /** Sets the insets of the automatic limits: fractions of the x and y ranges of the data. */
  public void setAutolimitInsets(double x, double y) {
    limits.setInsets(x, y);
  }
  
  /** The limits last computed automatically (NaN before the first computation). */
  public double[] getMinMaxXYAuto() {
    double[] mm = limits.getMinMaxXYAuto();
    mm[2] = fromScaleY(mm[2]);
    mm[3] = fromScaleY(mm[3]);
    return mm;
  }
  
  /** Sets the automatic limits by the points of all curves that can be drawn (on the axes' scales). */
  public void update() {
    double[] mm = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    for (Curve curve : curves) {
      for (double[] p : curve.getRenderer().getPoints()) {
        double x = p[0], y = toScaleY(p[1]);
        if (Double.isNaN(x - x) || Double.isNaN(y - y)) continue; // not finite
        if (!(mm[0] <= x)) mm[0] = x;
        if (!(mm[1] >= x)) mm[1] = x;
        if (!(mm[2] <= y)) mm[2] = y;
        if (!(mm[3] >= y)) mm[3] = y;
      }
    }
    double[] lim = limits.update(mm, new double[] {xMin, xMax, toScaleY(yMin), toScaleY(yMax)});
    xMin = lim[0];
    xMax = lim[1];
    yMin = fromScaleY(lim[2]);
    yMax = fromScaleY(lim[3]);
  }
  
  protected void paintContents(Graphics2D g) {
    for (Curve curve : curves) curve.getRenderer().draw(g, this, curve.getStyle());
    for (RoundMark mark : marks) mark.draw(g, this);
  }
}
