package mipt.data.xml;

import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * DOM data that reads each field's element once and keeps the value until the field is set
 * (get and set synchronized, as in FieldCacheData).
 */
public class CachedDOMData extends DOMData {

  /** Depth of this data's element under the top data's one. */
  protected int level;

  private Map<String, Object> values = new HashMap<String, Object>();

  public CachedDOMData(Element object, Element parentObject, int level) {
    super(object, parentObject);
    this.level = level;
  }

  public CachedDOMData(Element object) {
    this(object, null, 0);
  }

  public synchronized Object get(String field) {
    if (values.containsKey(field)) return values.get(field);
    Object value = super.get(field);
    values.put(field, value);
    return value;
  }

  public synchronized boolean set(Object value, String field) {
    values.remove(field);
    return super.set(value, field);
  }
}
