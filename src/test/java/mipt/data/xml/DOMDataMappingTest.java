/*
 * Parses XML strings with JDOM into DOMData and checks the mapping both ways: an element's class
 * attribute selects the value's Java type. Spaces separate array items, semicolons separate matrix
 * rows, item children form String arrays or, under "list", a DataList, and a type attribute names
 * a nested data's type. Written values must read back equal, and nested data and wrappers keep
 * their type when set into a field. A cached field set by another thread must not be read back
 * stale.
 */
package mipt.data.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import mipt.data.AbstractData;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DataList;
import mipt.data.impl.DefaultDataWrapper;
import mipt.data.impl.FieldCacheData;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class DOMDataMappingTest {

  /**
   * Ten children of V in this order; the spaces around "text" are expected to be trimmed on
   * reading, and "e" is an empty nested data of type E.
   */
  private static final String XML = "<V><s> text </s><i class='Integer'>3</i><d class='Double'>0.5</d>"
      + "<t class='Boolean'>true</t><a class='Double[]'>1 2.5</a><m class='Double[][]'>1 2; 3 4</m>"
      + "<o class='String[]'><item>x y</item><item>z</item></o>"
      + "<n type='N'><k>v</k></n><e type='E'/><l class='list'><item><k>1</k></item><item><k>2</k></item></l></V>";

  private static DOMData parse(String xml) throws Exception {
    return new DOMData(new SAXBuilder().build(new StringReader(xml)).getRootElement(), null);
  }

  @Test
  public void elementsReadAsTheirClass() throws Exception {
    DOMData d = parse(XML);
    assertEquals("V", d.getType());
    assertEquals(Arrays.asList("s", "i", "d", "t", "a", "m", "o", "n", "e", "l"), Arrays.asList(d.getFieldNames()));
    assertEquals("text", d.get("s"));
    assertEquals(3, d.get("i"));
    assertEquals(0.5, d.get("d"));
    assertEquals(Boolean.TRUE, d.get("t"));
    assertArrayEquals(new Double[] {1.0, 2.5}, (Double[]) d.get("a"));
    assertArrayEquals(new Double[][] {{1.0, 2.0}, {3.0, 4.0}}, (Double[][]) d.get("m"));
    assertArrayEquals(new String[] {"x y", "z"}, (Object[]) d.get("o"));
    assertEquals("N", d.getData("n").getType());
    assertEquals("v", d.getData("n").getString("k"));
    assertEquals(0, d.getData("e").getFieldNames().length);
    DataSet l = d.getDataSet("l");
    assertEquals(2, ((DataList) l).getData(1).getInt("k"));
    assertNull(d.get("none"));
  }

  @Test
  public void writtenValuesReadBackEqual() throws Exception {
    DOMData d = parse(XML);
    DOMData e = parse("<V/>");
    String[] names = d.getFieldNames();
    for (int i = 0; i < names.length; i++)
      e.set(d.get(names[i]), names[i]);
    assertEquals(d, e);
    // A Long written into the former Integer field reads back as the Double 7.0.
    e.set(7L, "i");
    assertEquals(7.0, e.get("i"));
    e.set(new ArrayData(new Object[] {1}, Arrays.asList("k")), "n");
    assertEquals(1, e.getData("n").get("k"));
    // Setting null keeps "s" as the first field name, and the data written into "n" stays at child
    // index 7, so these writes do not reorder the elements.
    e.set(null, "s");
    assertNull(e.get("s"));
    assertEquals("s", e.getFieldNames()[0]);
    Element n = (Element) e.getObjectElement().getChildren().get(7);
    assertEquals("n", n.getName());
  }

  @Test
  public void aDataSetIntoAFieldKeepsItsType() throws Exception {
    DOMData d = parse(XML);
    // Data taken from the same document keep their type in the new field: "N" for the nested one,
    // and "item", its element name, for a list entry.
    d.set(d.getData("n"), "n2");
    d.set(((DataList) d.getDataSet("l")).getData(0), "first");
    assertEquals("N", d.getData("n2").getType());
    assertEquals("item", d.getData("first").getType());
    assertEquals(d.getData("n"), d.getData("n2"));
  }

  /** A wrapper with its own type, over a DOM data or another data, is written with the wrapper's type. */
  @Test
  public void aWrapperIntoAFieldKeepsItsOwnType() throws Exception {
    DOMData d = parse(XML);
    // A wrapper given a type is written under that type, whether it wraps DOM data or an
    // ArrayData; one without a type keeps the wrapped data's "N".
    d.set(new DefaultDataWrapper((MutableComparableData) d.getData("n"), "W", 1), "w");
    d.set(new DefaultDataWrapper(new ArrayData(new Object[] {1}, Arrays.asList("k")), "A", 2), "a2");
    assertEquals("W", d.getData("w").getType());
    assertEquals("v", d.getData("w").getString("k"));
    assertEquals("A", d.getData("a2").getType());
    assertEquals(1, d.getData("a2").get("k"));
    d.set(new DefaultDataWrapper((MutableComparableData) d.getData("n")), "n3");
    assertEquals("N", d.getData("n3").getType());
  }

  /**
   * A lab's result, read by one thread while its computing thread sets it (the variant's cache, alone and under
   * the field cache): the value read once the set is done is the new one, not the old one kept.
   */
  @Test
  public void aFieldReadWhileAnotherThreadSetsItIsNotKeptOld() throws Exception {
    // Runs twice: pass 0 uses the CachedDOMData alone, and pass 1 puts it under a FieldCacheData.
    for (int wrapped = 0; wrapped < 2; wrapped++) {
      // The main thread's setDouble(-1) counts down once, and the computing thread's write makes
      // the second count, so await returns while that write is still sleeping.
      CountDownLatch writing = new CountDownLatch(2); // the second write is the computing thread's
      CachedDOMData cached = new CachedDOMData(new Element("result")) {
        protected Element write(Object value, String name) {
          writing.countDown();
          try {
            // The 300 ms delay holds the write open, so the read below happens in the middle of
            // it.
            Thread.sleep(300); // the reader comes meanwhile
          } catch (InterruptedException e) {}
          return super.write(value, name);
        }
      };
      AbstractData result = wrapped == 0 ? cached : new FieldCacheData(cached);
      result.setDouble(-1, "calculationTime");
      Thread computing = new Thread(() -> result.setDouble(2.5, "calculationTime"));
      computing.start();
      writing.await();
      result.getDouble("calculationTime");
      computing.join();
      // After join the write is done, so the read must give 2.5, not the -1 that was there when
      // the reader came mid-write.
      assertEquals(2.5, result.getDouble("calculationTime"), 0);
    }
  }
}
