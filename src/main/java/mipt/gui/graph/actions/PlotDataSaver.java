package mipt.gui.graph.actions;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mipt.common.DoubleFormat;
import mipt.gui.graph.Graph;
import mipt.gui.graph.plot.Plot;

/**
 * Saves the points of the curves of a plot as text: the lines of the plot name as comments ("# ..."), then
 * for each curve the line "# curve N" and its points "x&lt;TAB&gt;y", one a line; an empty line between curves.
 * Numbers are written by the double format if one is set.
 */
public class PlotDataSaver extends GraphSaver {
  protected DoubleFormat doubleFormat;
  
  public void setDoubleFormat(DoubleFormat format) {
    doubleFormat = format;
  }
  
  protected void save(Graph graph, File file) throws IOException {
    try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      write((Plot)graph, w);
    }
  }
  
  public void write(Plot plot, Writer w) throws IOException {
    String n = System.lineSeparator();
    if (plot.getPlotName() != null)
      for (String line : plot.getPlotName().split("\r?\n")) w.write("# " + line + n);
    for (int i = 0; i < plot.getCurvesCount(); i++) {
      if (i > 0) w.write(n);
      w.write("# curve " + (i + 1) + n);
      for (double[] p : plot.getCurve(i).getRenderer().getPoints()) w.write(format(p[0]) + "\t" + format(p[1]) + n);
    }
  }
  
  protected String format(double d) {
    return doubleFormat == null ? Double.toString(d) : doubleFormat.format(d);
  }
}
