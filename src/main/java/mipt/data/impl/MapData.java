package mipt.data.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import mipt.data.AbstractData;
import mipt.data.MutableComparableData;

/**
 * Data of any fields, kept in the order they were first set; setting null removes a field.
 */
public class MapData extends AbstractData {

  protected Map<String, Object> map = new LinkedHashMap<String, Object>();

  public Object get(String field) {
    return map.get(field);
  }

  public boolean set(Object value, String field) {
    if (value == null) map.remove(field);
    else map.put(field, value);
    return true;
  }

  public String[] getFieldNames() {
    return map.keySet().toArray(new String[0]);
  }

  public MutableComparableData copy() {
    MapData data = new MapData();
    data.map.putAll(map);
    return data;
  }
}
