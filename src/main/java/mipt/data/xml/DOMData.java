package mipt.data.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mipt.data.AbstractData;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.impl.DataDecorator;
import mipt.data.impl.DataList;

import org.jdom.Element;

/**
 * Data over a JDOM element: each child element is a field named by its tag. The field's value:
 * <ul>
 * <li>with attribute class="Integer", "Double" or "Boolean": the number or boolean of its text;</li>
 * <li>class="Double[]": its text's numbers separated by blanks; class="Double[][]": rows of those
 * separated by ';'; class="String[]": the texts of its child elements;</li>
 * <li>class="list": a data set (DataList) of its child elements, each read as a data;</li>
 * <li>with child elements, or a "type" or "link" attribute: a nested data (a "link" names the file
 * the data is read from, see mipt.crec.lab.data.DOMDataIODelegate);</li>
 * <li>else its trimmed text, a String (null if the element is empty).</li>
 * </ul>
 * The data's type is its element's "type" attribute, or the tag. Setting null empties the field's element.
 */
public class DOMData extends AbstractData {

  protected Element object;

  protected Element parentObject;

  public DOMData(Element object, Element parentObject) {
    this.object = object;
    this.parentObject = parentObject;
  }

  public final Element getObjectElement() {
    return object;
  }

  /** Data of the element of a nested data or of a list item. */
  protected MutableComparableData createData(Element element, Element parentElement) {
    return new DOMData(element, parentElement);
  }

  public String getType() {
    String type = object.getAttributeValue("type");
    return type != null ? type : object.getName();
  }

  public String[] getFieldNames() {
    ArrayList<String> names = new ArrayList<String>();
    for (Iterator it = object.getChildren().iterator(); it.hasNext();) {
      String name = ((Element) it.next()).getName();
      if (!names.contains(name)) names.add(name);
    }
    return names.toArray(new String[0]);
  }

  public Object get(String field) {
    Element e = object.getChild(field);
    return e == null ? null : read(e);
  }

  protected Object read(Element e) {
    String cls = e.getAttributeValue("class");
    String text = e.getTextTrim();
    if ("Integer".equals(cls)) return Integer.valueOf(text);
    if ("Double".equals(cls)) return Double.valueOf(text);
    if ("Boolean".equals(cls)) return Boolean.valueOf(text);
    if ("Double[]".equals(cls)) return readDoubles(text);
    if ("Double[][]".equals(cls)) {
      String[] rows = text.length() == 0 ? new String[0] : text.split(";");
      Double[][] value = new Double[rows.length][];
      for (int i = 0; i < rows.length; i++)
        value[i] = readDoubles(rows[i].trim());
      return value;
    }
    List children = e.getChildren();
    if ("String[]".equals(cls)) {
      String[] value = new String[children.size()];
      for (int i = 0; i < value.length; i++)
        value[i] = ((Element) children.get(i)).getTextTrim();
      return value;
    }
    if ("list".equals(cls)) {
      DataList list = new DataList();
      for (Iterator it = children.iterator(); it.hasNext();)
        list.add(createData((Element) it.next(), e));
      return list;
    }
    if (!children.isEmpty() || e.getAttribute("type") != null || e.getAttribute("link") != null)
      return createData(e, object);
    return e.getContentSize() == 0 ? null : text;
  }

  private static Double[] readDoubles(String text) {
    if (text.length() == 0) return new Double[0];
    String[] items = text.split("\\s+");
    Double[] value = new Double[items.length];
    for (int i = 0; i < items.length; i++)
      value[i] = Double.valueOf(items[i]);
    return value;
  }

  /** Writes the value into the field's element (made in place of the old one, kept in its position). */
  public boolean set(Object value, String field) {
    Element old = object.getChild(field);
    if (value == null && old == null) return true;
    Element e = value == null ? new Element(field) : write(value, field);
    if (old == null) object.addContent(e);
    else object.setContent(object.indexOf(old), e);
    return true;
  }

  protected Element write(Object value, String name) {
    if (value instanceof Data) return writeData((Data) value, name);
    Element e = new Element(name);
    if (value instanceof DataSet) {
      e.setAttribute("class", "list");
      for (DataSet.Iterator it = ((DataSet) value).dataIterator(); it.hasNext();)
        e.addContent(writeData(it.next(), "item"));
    } else if (value instanceof Double[][]) {
      e.setAttribute("class", "Double[][]");
      Double[][] rows = (Double[][]) value;
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < rows.length; i++)
        sb.append(i > 0 ? "; " : "").append(writeDoubles(rows[i]));
      e.setText(sb.toString());
    } else if (value instanceof Double[]) {
      e.setAttribute("class", "Double[]");
      e.setText(writeDoubles((Double[]) value));
    } else if (value instanceof Object[]) {
      e.setAttribute("class", "String[]");
      Object[] items = (Object[]) value;
      for (int i = 0; i < items.length; i++)
        e.addContent(new Element("item").setText(String.valueOf(items[i])));
    } else {
      if (value instanceof Integer) e.setAttribute("class", "Integer");
      else if (value instanceof Number) {
        e.setAttribute("class", "Double");
        value = Double.valueOf(((Number) value).doubleValue());
      } else if (value instanceof Boolean) e.setAttribute("class", "Boolean");
      e.setText(value.toString());
    }
    return e;
  }

  private static String writeDoubles(Double[] row) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < row.length; i++)
      sb.append(i > 0 ? " " : "").append(row[i]);
    return sb.toString();
  }

  /**
   * A DOM data's element is copied (the type kept), any other data is written field by field. A decorator
   * is written as its contents, under the decorator's type (a wrapper's own one, if any).
   */
  protected Element writeData(Data data, String name) {
    String type = data.getType();
    while (data instanceof DataDecorator)
      data = ((DataDecorator) data).getContents();
    if (data instanceof DOMData) {
      Element e = (Element) ((DOMData) data).object.clone();
      if (!e.getName().equals(name) && e.getAttribute("type") == null) e.setAttribute("type", e.getName());
      if (type != null && !type.equals(data.getType())) e.setAttribute("type", type);
      return e.setName(name);
    }
    Element e = new Element(name);
    if (type != null) e.setAttribute("type", type);
    String[] names = data.getFieldNames();
    for (int i = 0; i < names.length; i++) {
      Object value = data.get(names[i]);
      if (value != null) e.addContent(write(value, names[i]));
    }
    return e;
  }

  /** Data over a copy of the element. */
  public MutableComparableData copy() {
    return createData((Element) object.clone(), parentObject);
  }
}
