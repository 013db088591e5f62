/*
 * Keeps data in an ArrayList and serves it both as an indexed list and as a set; finding by field
 * value scans in order, and equality compares the lists element by element.
 */
package mipt.data.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import mipt.data.Data;
import mipt.data.DataListFinder;
import mipt.data.DataSet;
import mipt.data.MutableComparableDataSet;

/**
 * List of data on an ArrayList; equal to a list of equal data in the same order.
 */
public class DataList implements mipt.data.DataList, DataListFinder, MutableComparableDataSet {

  protected ArrayList<Data> list;

  public DataList() {
    list = new ArrayList<Data>();
  }

  public DataList(Data[] data) {
    // The fixed-size list from Arrays.asList is copied into a new ArrayList, so this list can grow
    // and does not write through to the caller's array.
    list = new ArrayList<Data>(Arrays.asList(data));
  }

  public Data getData(int index) {
    return list.get(index);
  }

  public void add(int index, Data data) {
    list.add(index, data);
  }

  public void set(int index, Data data) {
    list.set(index, data);
  }

  public Data removeData(int index) {
    return list.remove(index);
  }

  public int indexOf(Data data) {
    return list.indexOf(data);
  }

  public DataSet.Iterator dataIterator() {
    // The adapter follows the list's own iterator, so adding or removing through this list during
    // iteration makes next throw ConcurrentModificationException.
    final java.util.Iterator<Data> it = list.iterator();
    return new DataSet.Iterator() {
      public boolean hasNext() {
        return it.hasNext();
      }
      public Data next() {
        return it.next();
      }
    };
  }

  public int size() {
    return list.size();
  }

  public boolean isEmpty() {
    return list.isEmpty();
  }

  public void clear() {
    list.clear();
  }

  public Data[] toArray() {
    return list.toArray(new Data[0]);
  }

  public boolean add(Data data) {
    return list.add(data);
  }

  public boolean remove(Data data) {
    return list.remove(data);
  }

  public Object clone() {
    // Same shallow copy as copy: a new list holding the same data objects.
    return copy();
  }

  public MutableComparableDataSet copy() {
    DataList copy = new DataList();
    copy.list.addAll(list);
    return copy;
  }

  public Data findDataWith(String field, Object value) {
    int index = indexOfDataWith(field, value);
    // A negative index means no data matched, and null is returned.
    return index < 0 ? null : list.get(index);
  }

  public int indexOfDataWith(String field, Object value) {
    // deepEquals also matches arrays by content: a field holding Double[]{1.0} matches a value
    // Double[]{1.0}, and a null value matches a null field.
    for (int i = 0; i < list.size(); i++)
      if (Objects.deepEquals(list.get(i).get(field), value)) return i;
    return -1;
  }

  public boolean equals(Object obj) {
    // Only instances of this class compare equal, even when another implementation of the list
    // interface holds the same data.
    return obj instanceof DataList && list.equals(((DataList) obj).list);
  }

  public int hashCode() {
    // The size as hash agrees with equals, since equal lists have equal sizes.
    return list.size();
  }

  public String toString() {
    return list.toString();
  }
}
