package mipt.crec.lab.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.impl.DataList;

import org.junit.Test;

/** The job of DOMDataTest: a variant read, changed, written and read again through DOMDataIODelegate. */
public class VariantRoundTripTest {

  private final DOMDataIODelegate io = new DOMDataIODelegate();

  private DataWrapper read(InputStream in) throws Exception {
    try {
      return (DataWrapper) io.readObject(in);
    } finally {
      in.close();
    }
  }

  private DataWrapper writeAndRead(DataWrapper var) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    io.writeObject(out, var);
    return read(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  public void stubVariantReadWriteReadIsEqual() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/Stub/Variants/default.var"));
    assertEquals(4, var.getData("method").getInt("order"));
    assertEquals(var, writeAndRead(var));

    DataList list = (DataList) var.getDataSet("stepMethods");
    assertEquals(2, list.indexOfDataWith("name", "Вложенный метод изменения шага"));
    var.set(null, "name");
    var.set(list.getData(1), "stepMethod");
    Double[][] b = (Double[][]) var.getData("method").getData("butcher").get("b");
    b[1][0] = 0.25;
    ((MutableData) var.getData("method").getData("butcher")).set(b, "b");

    DataWrapper again = writeAndRead(var);
    assertEquals(var, again);
    assertNull(again.get("name"));
    assertEquals(list.getData(1), again.getData("stepMethod"));
    assertArrayEquals(b, (Double[][]) again.getData("method").getData("butcher").get("b"));
    assertFalse(var.equals(read(new FileInputStream("labs/Stub/Variants/default.var"))));
  }

  @Test
  public void linkedDataIsReadFromItsFileUnderLabsOnly() throws Exception {
    DataWrapper var = read(new ByteArrayInputStream(("<V><in link='Stub/Variants/default.var'/>"
        + "<out link='../pom.xml'/></V>").getBytes("UTF-8")));
    assertEquals(4, var.getData("in").getData("method").getInt("order"));
    assertEquals(0, var.getData("out").getFieldNames().length);
  }

  @Test
  public void slaeVariantReadWriteReadIsEqual() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/SLAE/Variants/default^en.var"));
    assertEquals(var, writeAndRead(var));
  }
}
