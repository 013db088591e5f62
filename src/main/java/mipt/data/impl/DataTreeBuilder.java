package mipt.data.impl;

import java.util.Arrays;

import mipt.data.Data;
import mipt.data.DataSet;

/**
 * Builds the text tree of a data: one line per field in depth-first order,
 * nested data and the data of sets indented under their field.
 */
public class DataTreeBuilder {

  protected Data data;

  public DataTreeBuilder(Data data) {
    this.data = data;
  }

  public String buildTree() {
    StringBuilder sb = new StringBuilder();
    sb.append('[').append(data.getType()).append(']').append('\n');
    addFields(sb, data, 1);
    return sb.toString();
  }

  /** Whether the fields of data at the given depth (1 for the top data) are shown. */
  protected boolean expands(int level) {
    return true;
  }

  protected void addFields(StringBuilder sb, Data data, int level) {
    if (!expands(level)) return;
    String[] names = data.getFieldNames();
    for (int i = 0; i < names.length; i++) {
      Object value = data.get(names[i]);
      indent(sb, level).append(names[i]);
      if (value instanceof Data) {
        sb.append(" [").append(((Data) value).getType()).append("]\n");
        addFields(sb, (Data) value, level + 1);
      } else if (value instanceof DataSet) {
        DataSet set = (DataSet) value;
        sb.append(" (").append(set.size()).append(")\n");
        int j = 0;
        for (DataSet.Iterator it = set.dataIterator(); it.hasNext(); j++) {
          Data item = it.next();
          if (!expands(level + 1)) continue;
          indent(sb, level + 1).append('#').append(j).append(" [").append(item.getType()).append("]\n");
          addFields(sb, item, level + 2);
        }
      } else {
        sb.append(" = ").append(value instanceof Object[] ? Arrays.deepToString((Object[]) value) : value).append('\n');
      }
    }
  }

  private StringBuilder indent(StringBuilder sb, int level) {
    for (int i = 0; i < level; i++)
      sb.append("  ");
    return sb;
  }
}
