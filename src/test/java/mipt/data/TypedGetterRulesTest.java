/*
 * Checks the typed getters of Data and a few implementations. MapData converts strings, numbers
 * and booleans to the type asked for and gives 0, NaN, false or null for absent fields. ArrayData
 * has a fixed set of fields and compares by value, and DefaultDataWrapper changes its contents
 * only through changeAs. FieldCacheData keeps the object it returned until a set goes through it.
 */
package mipt.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;
import mipt.data.impl.FieldCacheData;
import mipt.data.impl.MapData;

import org.junit.Test;

public class TypedGetterRulesTest {

  /**
   * Builds a MapData from alternating name and value arguments; note that set takes the value
   * first and the name second, and an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static MapData data(Object... pairs) {
    MapData d = new MapData();
    for (int i = 0; i < pairs.length; i += 2)
      d.set(pairs[i + 1], (String) pairs[i]);
    return d;
  }

  @Test
  public void gettersConvertStringsNumbersAndBooleans() {
    // Values under test: " 7 " reads as int 7, so spaces are trimmed; the double 7.9 reads as int
    // 7, so it is cut rather than rounded; "TRUE" reads as true, so case is ignored.
    Data d = data("s", " 7 ", "r", "2.5", "x", 7.9, "t", Boolean.TRUE, "b", "TRUE");
    assertEquals(7, d.getInt("s"));
    assertEquals(7, d.getInt("x"));
    assertEquals(2.5, d.getDouble("r"), 0);
    assertTrue(d.getBoolean("b"));
    assertTrue(d.getBoolean("t"));
    assertEquals("7.9", d.getString("x"));
  }

  @Test
  public void absentFieldsGiveZeroNaNFalseNull() {
    // An empty MapData: every getter must return its type's empty value without throwing.
    Data d = data();
    assertEquals(0, d.getInt("a"));
    assertTrue(Double.isNaN(d.getDouble("a")));
    assertFalse(d.getBoolean("a"));
    assertNull(d.getString("a"));
    assertNull(d.getData("a"));
  }

  @Test
  public void wrongValuesFail() {
    // "abc" is not a number, so getInt throws NumberFormatException, and it is not Data, so
    // getData throws ClassCastException.
    Data d = data("s", "abc");
    try {
      d.getInt("s");
      fail();
    } catch (NumberFormatException e) {}
    try {
      d.getData("s");
      fail();
    } catch (ClassCastException e) {}
  }

  @Test
  public void arrayDataKeepsItsFieldsAndComparesByValue() {
    // Two fields, name and xs; ArrayData takes its values and field names in the same order.
    ArrayData a = new ArrayData(new Object[] {"n", new Double[] {1.0, 2.0}}, Arrays.asList("name", "xs"));
    // Setting a field the ArrayData does not have returns false and adds nothing.
    assertFalse(a.set(1, "other"));
    assertNull(a.get("other"));
    ArrayData b = (ArrayData) a.copy();
    assertEquals(a, b);
    // A new but equal array leaves the copies equal, so arrays are compared element by element.
    b.set(new Double[] {1.0, 2.0}, "xs");
    assertEquals(a, b);
    // Changing the copy leaves the original unchanged, so copy() does not share field storage with
    // it.
    b.setDouble(3, "name");
    assertFalse(a.equals(b));
    assertEquals("n", a.get("name"));
    // Equality spans implementations: an ArrayData equals a MapData with the same fields and
    // values.
    assertEquals(a, data("name", "n", "xs", new Double[] {1.0, 2.0}));
  }

  @Test
  public void wrapperChangesItsContentsAsTheEditedCopy() {
    MapData contents = data("a", 1, "b", "x");
    DataWrapper w = new DefaultDataWrapper(contents, "T", 5);
    // The copy is edited first; the wrapper keeps the value 1 until changeAs writes the edit into
    // its contents and returns true.
    MutableComparableData edited = w.copy();
    edited.set(2, "a");
    assertEquals(1, w.getInt("a"));
    assertFalse(w.equals(edited));
    assertTrue(w.changeAs(edited));
    assertEquals(2, contents.getInt("a"));
    assertTrue(w.equals(edited));
    assertEquals("T", w.getType());
  }

  @Test
  public void fieldCacheReturnsTheSameValueUntilSet() {
    // A nested Data under n, so getData has an object to cache.
    MapData contents = data("n", data("k", 1));
    FieldCacheData c = new FieldCacheData(contents);
    Data first = c.getData("n");
    assertSame(first, c.getData("n"));
    // A change made to the contents directly is not seen through the cache, which still returns
    // the first object.
    contents.set(data("k", 2), "n");
    assertSame(first, c.getData("n"));
    // Setting through the cache replaces the cached object, so the new value 3 is read.
    c.set(data("k", 3), "n");
    assertNotSame(first, c.getData("n"));
    assertEquals(3, c.getData("n").getInt("k"));
  }
}
