package mipt.data.impl;

import java.util.HashMap;
import java.util.Map;

import mipt.data.MutableComparableData;

/**
 * Decorator that keeps each field value once read, so that the same object is returned each time;
 * setting a field drops its kept value. Get and set are synchronized: a lab's computing thread sets what
 * other threads read, and a value read during a set would be kept old.
 */
public class FieldCacheData extends DataDecorator {

  protected Map<String, Object> cache = new HashMap<String, Object>();

  public FieldCacheData(MutableComparableData contents) {
    super(contents);
  }

  public synchronized Object get(String field) {
    if (cache.containsKey(field)) return cache.get(field);
    Object value = contents.get(field);
    cache.put(field, value);
    return value;
  }

  public synchronized boolean set(Object value, String field) {
    cache.remove(field);
    return contents.set(value, field);
  }
}
