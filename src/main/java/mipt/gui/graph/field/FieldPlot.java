/*
 * Graph that draws each added field, in the order added, during its background paint step, and
 * leaves the contents step empty.
 */
package mipt.gui.graph.field;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mipt.gui.graph.Graph;

/**
 * A graph of fields, which fill its plot area under the grid.
 */
public class FieldPlot extends Graph {
  /**
   * A copy-on-write list lets fields be added while a paint is iterating.
   */
  protected List<AbstractField> fields = new CopyOnWriteArrayList<>();
  
  public void addField(AbstractField field) {
    fields.add(field);
  }
  
  public AbstractField getField(int index) {
    return fields.get(index);
  }
  
  protected void paintBackground(Graphics2D g) {
    for (AbstractField field : fields) field.draw(g, this);
  }
  
  protected void paintContents(Graphics2D g) {}
}
